package alralor.com.alralor;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import alralor.com.alralor.splash.api.AlraLorApi;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.model.BookingDetails;
import alralor.com.alralor.splash.model.CreateBookingResponse;
import alralor.com.alralor.splash.model.FareDetails;
import alralor.com.alralor.splash.model.PackageItem;
import alralor.com.alralor.splash.model.PackagesResponse;
import alralor.com.alralor.splash.model.SignupResponse;
import alralor.com.alralor.splash.model.UpdateResponse;
import alralor.com.alralor.splash.model.UserProfile;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The calls of AlraLorApi, made through AlraLorApiProvider against the stand-in server. */
public class ServerCallsTest extends AppTestBase {

    private final AlraLorApi api = AlraLorApiProvider.provideApi();

    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void signUpVerifyOtpUpdateAndGetProfile() throws Exception {
        SignupResponse signup = api.signUp(map("username", "Ravi", "email", "ravi@mail.test", "mobile", "9876543210"))
                .execute().body();
        String user = signup.getToken();
        assertTrue(signup.getCode().matches("\\d{6}"));

        UserProfile wrong = api.verifyOtp(user, map("code", "wrong")).execute().body();
        assertEquals("401", wrong.getStatus());
        assertEquals("Invalid code", wrong.getMessage());
        UserProfile verified = api.verifyOtp(user, map("code", signup.getCode())).execute().body();
        assertEquals("200", verified.getStatus());
        assertEquals("Verified", verified.getMessage());
        assertEquals("Ravi", verified.getUsername());
        assertEquals("ravi@mail.test", verified.getEmail());

        UpdateResponse update = api.updateProfileStatus(user, map("email", "ravi@new.test")).execute().body();
        assertEquals("200", update.getStatus());
        assertEquals("Profile updated", update.getMessage());
        UserProfile profile = api.getProfile(user, map("mobile", "9876543210")).execute().body();
        assertEquals("Profile", profile.getMessage());
        assertEquals("ravi@new.test", profile.getEmail());

        // a caller the server does not know
        assertEquals("401", api.updateProfileStatus(token, map("email", "x")).execute().body().getStatus());
        UserProfile unknown = api.getProfile(token, map("mobile", "1")).execute().body();
        assertEquals("401", unknown.getStatus());
        assertEquals("Unknown user", unknown.getMessage());
    }

    private FareDetails fare(Object... params) throws Exception {
        return api.getFareDetails(token, map(params)).execute().body();
    }

    @Test
    public void packagesAndFares() throws Exception {
        PackagesResponse packages = api.getPackages(token, map("hour", "1")).execute().body();
        assertEquals("200", packages.getStatus());
        List<PackageItem> items = packages.getPackages();
        assertEquals(4, items.size());
        assertEquals("Temple Tour", items.get(1).getName());
        assertEquals(Integer.valueOf(1500), items.get(1).getPrice());

        // 3 hours by day: 360, GST 18 % rounded
        FareDetails day = fare("hours", "3", "from_date", "2030-1-5 10:0", "trip_type", "round_trip");
        assertEquals(Integer.valueOf(200), day.getStatus());
        assertEquals(360, day.getHourPrice());
        assertNull(day.getNightCharges());
        assertNull(day.getOnewayCharges());
        assertEquals("65", day.getGst());
        assertEquals("425", day.getTotalPrice());

        // one way from 22:00: 240 + night 150 + one way 200
        FareDetails night = fare("hours", "2", "from_date", "2030-1-5 22:0", "trip_type", "one_way");
        assertEquals(240, night.getHourPrice());
        assertEquals("150", night.getNightCharges());
        assertEquals("200", night.getOnewayCharges());
        assertEquals("106", night.getGst());
        assertEquals("696", night.getTotalPrice());

        FareDetails days = fare("days", "2", "from_date", "2030-1-5 9:30", "trip_type", "outstation");
        assertEquals("2400", days.getDayPrice());
        assertEquals("2832", days.getTotalPrice());

        FareDetails pack = fare("days", "3", "from_date", "2030-1-5 9:30", "trip_type", "Temple Tour");
        assertEquals("4500", pack.getPackagePrice());
        assertNull(pack.getDayPrice());
        assertEquals("810", pack.getGst());
        assertEquals("5310", pack.getTotalPrice());

        // no hours, a bad date, no days, an unknown trip
        assertEquals(Integer.valueOf(400), fare("hours", "0", "from_date", "2030-1-5 10:0", "trip_type", "one_way").getStatus());
        assertEquals(Integer.valueOf(400), fare("hours", "3", "from_date", "5 Jan", "trip_type", "one_way").getStatus());
        assertEquals(Integer.valueOf(400), fare("days", "0", "from_date", "2030-1-5 10:0", "trip_type", "outstation").getStatus());
        assertEquals(Integer.valueOf(400), fare("days", "2", "from_date", "2030-1-5 10:0", "trip_type", "Moon").getStatus());
    }

    @Test
    public void createListAndCancelBooking() throws Exception {
        HashMap<String, Object> booking = map("city", "Chennai", "from_location", "T Nagar", "to_location", "Adyar",
                "from_date", "2030-1-5 10:0", "car_modal", "Manual", "car_type", "SUV", "trip_type", "one_way",
                "hours", "3", "price", "425", "package_type", "", "payment_type", "Cash", "days", "");
        Response<CreateBookingResponse> created = api.createBooking(token, booking).execute();
        assertEquals(200, created.code());
        assertEquals("200", created.body().getStatus());
        booking.put("price", "0");
        assertEquals(400, api.createBooking(token, booking).execute().code());

        List<BookingDetails> mine = api.getMyBookings(token).execute().body().getData();
        assertEquals(1, mine.size());
        BookingDetails first = mine.get(0);
        assertEquals("T Nagar", first.getFromLocation());
        assertEquals("2030-01-05 10:00:00", first.getDate());
        assertEquals(Integer.valueOf(425), first.getPrice());
        assertEquals(Integer.valueOf(3), first.getHour());
        assertEquals("pending", first.getBookingStatus());
        assertEquals("Driver Not Assigned", first.getDriverDetails().getName());

        BookingDetails cancelled = api.cancelBooking(token, map("booking_id", first.getBookingId())).execute().body();
        assertEquals("Cancelled", cancelled.getBookingStatus());
        assertEquals("cancelled", cancelled.getTripStatus());
        assertEquals("Cancelled", api.getMyBookings(token).execute().body().getData().get(0).getBookingStatus());
        BookingDetails again = api.cancelBooking(token, map("booking_id", first.getBookingId())).execute().body();
        assertEquals("400", again.getStatus());
        assertEquals("404", api.cancelBooking("someone-else", map("booking_id", first.getBookingId())).execute().body().getStatus());
    }
}
