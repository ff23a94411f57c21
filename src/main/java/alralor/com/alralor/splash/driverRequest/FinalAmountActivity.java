/*
 * Shows a booking summary built from intent extras and, on confirm, posts the booking to the
 * server. onCreate reads the extras, turns the city and trip codes into display labels, formats
 * the ride date, fills the views and wires the buttons. The confirm button checks connectivity and
 * calls bookRide with the values captured in onCreate. bookRide packs them into a parameter map,
 * blocks the screen with a progress dialog and sends the request asynchronously through Retrofit.
 * A status of 200 in the response body records the booking in preferences and moves to
 * TestingConfirm; every other outcome shows a retry snackbar.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.CreateBookingResponse;
import alralor.com.alralor.splash.preferences.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FinalAmountActivity extends AppCompatActivity {

private TextView rideView, carTypeView, pickupLocationView, endLocationView,
            rideDateView, rideHoursView, priceView, transmissionTypeView, travelTypeLabel,
            pickupLocationLabel, endLocationLabel, travelTypeValue, transmissionValue, rideTimeView,
            carTypeValue, paymentModeLabel, paymentModeValue;
    /**
     * city is reassigned in onCreate to its display label, and that label, not the raw extra, is
     * what bookRide later sends. days is normalised to "" when the extra is missing.
     */
    String city, trip, days = "";
    private Button confirmButton, cancelButton;
    /**
     * Static reference to the most recently created instance; it is assigned in onCreate and
     * nothing shown here clears it.
     */
    public static Activity activity;
    private ImageView backButton;
    private CardView endLocationCard;
    View dropLocationView;

    /**
     * Sends one booking request. Each argument becomes a map entry under its own key with no
     * validation, so a null argument is stored in the map as null. The caller passes the car name
     * as car_modal, the transmission type as car_type and the "days_value" extra as package_type.
     */
    private void bookRide(String data_city, String start_location, String to_location, String from_date, String car_modal,String car_type,
                          String trip_type, String hours, String price, String package_type, String payment_type, String days) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("city", data_city);
        params.put("from_location", start_location);
        params.put("to_location", to_location);
        params.put("from_date", from_date);
        params.put("car_modal", car_modal);
        params.put("car_type", car_type);
        params.put("trip_type", trip_type);
        params.put("hours", hours);
        params.put("price", price);
        params.put("package_type", package_type);
        params.put("payment_type", payment_type);
        params.put("days", days);

        System.out.println("Checking  data_city      " + data_city);
        System.out.println("Checking  start_location " + start_location);
        System.out.println("Checking  to_location    " + to_location);
        System.out.println("Checking  from_date      " + from_date);
        System.out.println("Checking  car_modal      " + car_modal);
        System.out.println("Checking  car_type       " + car_type);
        System.out.println("Checking  trip_type      " + trip_type);
        System.out.println("Checking  hours          " + hours);
        System.out.println("Checking  price          " + price);
        System.out.println("Checking  package_type   " + package_type);
        System.out.println("Checking  payment_type   " + payment_type);
        System.out.println("Checking  days           " + days);

        // The user can't cancel this dialog, so the callback paths below dismiss it. It is a local
        // captured by the anonymous callback, which needs it to stay effectively final.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request carries the stored auth header and is queued, not run inline. On Android,
        // Retrofit delivers these callbacks on the main thread, so they can touch views directly.
        AlraLorApiProvider.provideApi().createBooking(AuthHelper.getAuthHeader(this), params).enqueue(new Callback<CreateBookingResponse>() {
            @Override
            public void onResponse(Call<CreateBookingResponse> call, final Response<CreateBookingResponse> response) {

                // The dialog is dismissed first, so it closes on every branch, including the
                // exception path; the later dismiss calls repeat this.
                progressDialog.dismiss();

                try {
                    if (response.isSuccessful()) {

                        System.out.println(" Confirm activity   " + response.body().getStatus());
                        // The status arrives as text inside the body, separate from the HTTP
                        // success checked above. A null body, or a status that is null or not a
                        // number, throws here and is handled by the catch at the end, which shows
                        // the same retry snackbar.
                        int status = Integer.parseInt(response.body().getStatus());
                        System.out.println(response.body().getStatus() + " Confirm activity   " + status);

                        if (status == 200) {

                            // Marks a booking as made and blanks the saved date and time. This
                            // screen is then finished so it does not remain beneath the
                            // confirmation screen.
                            PreferenceStore.save(getApplicationContext(), "drivesValue", "1");
                            PreferenceStore.save(getApplicationContext(), "date","");
                            PreferenceStore.save(getApplicationContext(), "time","");
                            Intent intent = new Intent(getApplicationContext(), TestingConfirm.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "Booking Created Successfully", Toast.LENGTH_LONG).show();

                        } else if (response.body().getStatus() == null) {

                            response.errorBody();

                        } else {
                            // A numeric status other than 200 ends here, even when the HTTP call
                            // itself succeeded. The CLOSE action has no handler of its own.
                            progressDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "Pls Try Again..!", Snackbar.LENGTH_LONG)
                                    .setAction("CLOSE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    })
                                    .setActionTextColor(getResources().getColor(R.color.colorPrimary));
                            snackbar.show();
                        }

                    } else {

                        // Non-success HTTP responses get the same retry snackbar as a bad status.
                        progressDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Pls Try Again..!", Snackbar.LENGTH_LONG)
                                .setAction("CLOSE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.show();

                    }
                } catch (Exception e) {

                    progressDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Pls Try Again..!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .setActionTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();
                    // Beyond the snackbar, the exception message is only logged, under the tag
                    // "Tag".
                    Log.d("Tag", "message: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CreateBookingResponse> call, Throwable t) {

                t.printStackTrace();

                // Reached for network errors and other failures to complete the call; the dialog
                // is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Pls Try Again..!", Snackbar.LENGTH_LONG)
                        .setAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setActionTextColor(getResources().getColor(R.color.colorPrimary));
                snackbar.show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_layout);

        // Publishes this instance through the static field before any view is set up.
        activity = this;

        String pickupLocation = getIntent().getStringExtra("start_location");
        String dropLocation = getIntent().getStringExtra("dest_location");
        city = getIntent().getStringExtra("city");
        trip = getIntent().getStringExtra("trip");
        String date = getIntent().getStringExtra("date");
        String hours = getIntent().getStringExtra("hours");
        days = getIntent().getStringExtra("days");
        String transmissionType = getIntent().getStringExtra("transmission_type");
        String carName = getIntent().getStringExtra("carname");
        String price = getIntent().getStringExtra("price");
        String paymentType = getIntent().getStringExtra("payment_type");
        String daysExtra = getIntent().getStringExtra("days_value");
        // Both day values are normalised, so a missing extra reaches bookRide as "" rather than
        // null.
        String daysValue = daysExtra == null || daysExtra.equals("") ? "" : daysExtra;
        if (days == null || days.equals("")) {
            days = "";
        }
        getIntent().getStringExtra("data_value");
        getIntent().getStringExtra("city_value");
        endLocationCard = (CardView) findViewById(R.id.end_location_card);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
        backButton = (ImageView) findViewById(R.id.backtext);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pickupLocationView = (TextView) findViewById(R.id.pickup_location);
        pickupLocationView.setTypeface(font);
        endLocationView = (TextView) findViewById(R.id.end_location);
        endLocationView.setTypeface(font);
        rideView = (TextView) findViewById(R.id.ride);
        rideView.setTypeface(font);
        transmissionTypeView = (TextView) findViewById(R.id.transmission_type);
        transmissionTypeView.setTypeface(font);
        carTypeView = (TextView) findViewById(R.id.car_type);
        carTypeView.setTypeface(font);
        paymentModeLabel = (TextView) findViewById(R.id.txt_payment_mode);
        paymentModeLabel.setTypeface(font);
        pickupLocationLabel = (TextView) findViewById(R.id.pickup_location_text);
        pickupLocationLabel.setTypeface(font);
        endLocationLabel = (TextView) findViewById(R.id.end_location_text);
        endLocationLabel.setTypeface(font);
        rideDateView = (TextView) findViewById(R.id.txt_ride_date);
        rideDateView.setTypeface(font);
        rideTimeView = (TextView) findViewById(R.id.txt_ride_time);
        rideTimeView.setTypeface(font);
        transmissionValue = (TextView) findViewById(R.id.txt_transmission_type_value);
        transmissionValue.setTypeface(font);
        travelTypeValue = (TextView) findViewById(R.id.txt_travel_type_value);
        travelTypeValue.setTypeface(font);
        travelTypeLabel = (TextView) findViewById(R.id.txt_travel_type);
        travelTypeLabel.setTypeface(font);
        carTypeValue = (TextView) findViewById(R.id.txt_car_type_value);
        carTypeValue.setTypeface(font);
        rideHoursView = (TextView) findViewById(R.id.txt_ride_hours);
        rideHoursView.setTypeface(font);
        priceView = (TextView) findViewById(R.id.txt_price_show);
        priceView.setTypeface(font);
        paymentModeValue = (TextView) findViewById(R.id.txt_payment_mode_value);
        paymentModeValue.setTypeface(font);
        dropLocationView = findViewById(R.id.view_droplocation_view);

        try{
            // An empty drop location hides the four end-location views. A null one makes equals
            // throw; the catch prints the trace and the views stay visible.
            if(dropLocation.equals("") || dropLocation.equals(null)){

                endLocationView.setVisibility(View.GONE);
                endLocationLabel.setVisibility(View.GONE);
                endLocationCard.setVisibility(View.GONE);
                dropLocationView.setVisibility(View.GONE);

            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // city and trip are dereferenced outside any try, so both extras must be present. Matching
        // ignores case, and any other value is kept as it came; "IN_CITY", for example, becomes
        // "InCity".
        if (city.equalsIgnoreCase("in_city")) {

            city = "InCity";

        } else if (city.equalsIgnoreCase("outstation")) {

            city = "OutStation";

        }

        // Display label only; the raw trip value is what gets sent with the booking
        String tripLabel = "";
        if (trip.equalsIgnoreCase("one_way")) {

            tripLabel = "OneWay";

        } else if (trip.equalsIgnoreCase("round_trip")) {

            tripLabel = "RoundTrip";

        } else if (trip.equalsIgnoreCase("outstation")) {

            tripLabel = "";

        }

        // For example, city "in_city" and trip "round_trip" show "InCity  RoundTrip" with two
        // spaces, while an outstation trip leaves the city followed by two spaces.
        travelTypeValue.setText(city +"  "+tripLabel);
        // The addresses go into the label views, not into the *_location views, which keep their
        // layout text.
        pickupLocationLabel.setText(pickupLocation);
        endLocationLabel.setText(dropLocation);

        try {
            // date must be in "yyyy-MM-dd HH:mm" form. It is reshown as weekday, day, month name,
            // year and a 12-hour time with an AM/PM marker. If parsing fails, the date view keeps
            // its layout text. A null date throws inside parse and is caught by the outer catch.
            DateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            DateFormat output = new SimpleDateFormat("EEE, d MMM yyyy hh:mm aa");
            try {

                Date oneWayTripDate = input.parse(date);// parse input
                String myDate = output.format(oneWayTripDate);// format output
                rideDateView.setText(myDate);

            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        transmissionValue.setText(transmissionType);
        // The car line joins the name and the transmission with a space; "Car" and "Manual" read
        // "Car Manual".
        carTypeValue.setText(carName+" "+transmissionType);
        try{
            // days was normalised above, so it is never null here. hours is the number shown in
            // both texts; only the unit changes to "days" when a days extra was sent.
            if (days.equals("")) {

                rideHoursView.setText("Ride estimation for " + hours + " hours");

            } else {

                rideHoursView.setText("Ride estimation for " + hours + " days");
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // price is shown as received with no currency prefix, and the same string is later sent as
        // the booking price.
        priceView.setText(price);
        paymentModeValue.setText(paymentType);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setTypeface(font);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setTypeface(font);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked on each tap; a tap while offline shows a snackbar
                    // and sends nothing.
                    if (AuthHelper.isConnected(getApplicationContext())) {
                        try {

                            // These are the values captured in onCreate, with city already
                            // replaced by its display label and trip left raw.
                            bookRide(city,pickupLocation, dropLocation, date, carName, transmissionType, trip, hours, price, daysValue, paymentType, days);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG)
                                .setAction("Try Again", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                .show();
                    }
                } catch (Exception e) {
                    // Any other error raised while handling the tap is only logged.
                    Log.d("Tag", "error: " + e.getMessage());
                }
            }
        });

        // Cancel and the back image both just finish the screen without sending anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
