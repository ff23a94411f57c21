/*
 * Declares the booking service's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method returns a Call that only sends its request once it is executed
 * or enqueued. Every POST here is form-encoded and sends the entries of its HashMap as form
 * fields. Every method except signUp takes the Authorization header value from its caller.
 * getMyBookings is the only GET and carries nothing but that header. Replies are turned into the
 * model classes by the Gson converter that RetrofitClient installs.
 */
package alralor.com.alralor.splash.api;

import alralor.com.alralor.splash.model.BookingDetails;
import alralor.com.alralor.splash.model.CreateBookingResponse;
import alralor.com.alralor.splash.model.FareDetails;
import alralor.com.alralor.splash.model.MyBookingsResponse;
import alralor.com.alralor.splash.model.PackagesResponse;
import alralor.com.alralor.splash.model.SignupResponse;
import alralor.com.alralor.splash.model.UpdateResponse;
import alralor.com.alralor.splash.model.UserProfile;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.HashMap;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL given to
 * RetrofitClient rather than to the host root. Field map values are Objects that Retrofit converts
 * to strings. Retrofit rejects a field map that holds a null key or value.
 */
public interface AlraLorApi {

    /**
     * Signup
     */
    @FormUrlEncoded
    @POST("api/signup")
    Call<SignupResponse> signUp(
            @FieldMap HashMap<String, Object> signupRequestParams
    );


    /**
     * Verify OTP
     */
    @FormUrlEncoded
    @POST("api/verify_otp")
    Call<UserProfile> verifyOtp(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> otpRequestParams
    );


    /**
     * Update Profile Status
     */
    @FormUrlEncoded
    @POST("api/update")
    Call<UpdateResponse> updateProfileStatus(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> updateProfileParams
    );


    /**
     * Create Booking
     */
    @FormUrlEncoded
    @POST("api/create_booking")
    Call<CreateBookingResponse> createBooking(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> createBookingParams
    );


    /**
     * Get Profile
     */
    @FormUrlEncoded
    @POST("api/profile")
    Call<UserProfile> getProfile(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> getProfileParams
    );


    /**
     * My Bookings
     */
    @Headers("Content-Type: application/json")
    @GET("api/mybookings")
    Call<MyBookingsResponse> getMyBookings(
            @Header("Authorization") String authorization
    );


    /**
     * Cancel Bookings
     */
    @FormUrlEncoded
    @POST("api/cancel_booking")
    Call<BookingDetails> cancelBooking(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> cancelBookingParams
    );

    /**
     * Get Packages
     */
    @FormUrlEncoded
    @POST("api/packages")
    Call<PackagesResponse> getPackages(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> packagesParams
    );

    /**
     * Get Fare Details
     */
    @FormUrlEncoded
    @POST("api/getFairDetails")
    Call<FareDetails> getFareDetails(
            @Header("Authorization") String authorization,
            @FieldMap HashMap<String, Object> fareDetailsParams
    );


}
