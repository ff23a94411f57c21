/*
 * Collects the details of a driver booking and prices it before handing off to the next screen.
 * Start and destination come from the launching intent, and the trip type decides whether the
 * destination is shown. Picking a date opens the time picker straight away, and the horizontal
 * hour picker sets the duration. Each time selection or hour change with a date and time already
 * set calls fetchPrice, which asks the fare API for a quote and enables the proceed button only on
 * status 200. Proceed then checks every field in a fixed order and launches FinalAmountActivity
 * with the booking as intent extras.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.FareDetails;
import alralor.com.alralor.splash.preferences.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public class DriverRequestActivity extends FragmentActivity implements AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Booking state lives in static fields, so it outlives any single instance of this activity
     * within the process. That is why onCreate clears a leftover date and time on a fresh launch.
     */
    public static String transmissionType = "", selectedItem, time = "", date = "", selectedCarType;
    public static String carTypeSelection = "", hours = "", startLocation, destLocation, city, trip;

    public static TextView dateView, dateText;
    /**
     * price, gst, total, nightCharge and onewayCharge hold the last fare breakdown as strings.
     * They are written in fetchPrice and read only by the fare details click handler.
     */
    public static String dateLabel, timeLabel, carName, price, total, nightCharge, onewayCharge, gst;
    /**
     * Read by the proceed handler to pick carName; its 0 to 4 mapping follows the order of
     * carTypes. It is not assigned anywhere in this class.
     */
    public static int carIndex;
    public static Activity currentActivity = null;
    static TextView priceView;
    public static ImageView carImage;
    public static TextView carTypeView;
    /**
     * carImages and carTypes are parallel arrays: the same index gives a car's picture and its
     * name, five entries each.
     */
    public static int[] carImages = new int[]{R.mipmap.hatch, R.mipmap.sedan, R.mipmap.suv, R.mipmap.premi, R.mipmap.truck};
    public static String[] carTypes = new String[]{"Hatchback", "Sedan", "SUV", "Luxury", "Truck"};
    public static int carImageCount = carImages.length;
    /**
     * Takes its length from carImages rather than carTypes; both arrays hold five entries, so the
     * value is the same.
     */
    public static int carTypeCount = carImages.length;
    EditText sourceEdit, destEdit;
    Button proceedButton;
    TextView fareDetailsView, carHoursView, costTypeView, priceRateView;
    ImageView backButton, startNumberView;
    /**
     * Day of month from the last date pick; onDateSet compares it with today to decide whether the
     * time picker needs a minimum.
     */
    public int selectedDay = 0;
    RecyclerView hourList;
    private Typeface regularFont, boldFont;
    PickerAdapter hourAdapter;
    TimePickerDialog timePicker;
    private LinearLayout dateLayout;
    RadioGroup payGroup;
    RadioButton cashRadio, paytmRadio;
    private String paymentType;
    private CardView destCard;

    /**
     * Asks the fare API for a quote and shows the total in priceView. The caller passes the date
     * and the 24-hour time joined by a space as from_date. Because the request is asynchronous,
     * the price and the proceed button update only when the response arrives.
     */
    private void fetchPrice(String hours, String date, String trip) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("hours", hours);
        map.put("from_date", date);
        map.put("trip_type", trip);
        // Although written through this, the field is static, so the hours of the latest request
        // become the shared hours used by both the fare details and proceed handlers.
        this.hours = hours;
        final ProgressDialog progressDialog = new ProgressDialog(DriverRequestActivity.this, R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot start another pick while a quote is loading; both the
        // response and failure paths must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AlraLorApiProvider.provideApi().getFareDetails(AuthHelper.getAuthHeader(this), map)
                .enqueue(new Callback<FareDetails>() {

                    @Override
                    public void onResponse(Call<FareDetails> call, Response<FareDetails> response) {

                        progressDialog.dismiss();
                        // Nine spaces act as the "no price" marker: the click handlers trim
                        // priceView's text and treat an empty result as no quote yet.
                        priceView.setText("         ");

                        try {
                            // A missing body makes any of these calls throw NullPointerException,
                            // which the catch below turns into the same "Try Again" feedback as a
                            // non-200 status.
                            int status = response.body().getStatus();
                            int hourPrice = response.body().getHourPrice();
                            String totalPrice = String.valueOf(response.body().getTotalPrice());
                            System.out.println("Price status in Driver request" + response.body().getStatus());
                            System.out.println("Price status in Driver request getHourPrice " + hourPrice);

                            System.out.println("Price status in Driver request responce " + new com.google.gson.Gson().toJson(response.body()));

                            // These are stored before the status check, so a non-200 reply still
                            // overwrites the cached breakdown even though no price is shown.
                            price = String.valueOf(response.body().getHourPrice());
                            gst = String.valueOf(response.body().getGst());

                            total = String.valueOf(response.body().getTotalPrice());

                            onewayCharge = String.valueOf(response.body().getOnewayCharges());
                            nightCharge = String.valueOf(response.body().getNightCharges());

                            // Only a body status of 200 shows the total and enables proceed. Every
                            // other status leaves the button disabled, since the caller disabled
                            // it before the request.
                            if (status == 200) {
                                priceView.setText(totalPrice);
                                priceView.setTypeface(regularFont);
                                proceedButton.setEnabled(true);
                            } else {
                                priceView.setText("         ");
                                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                                View view = findViewById(android.R.id.content);
                                Snackbar snackbar = Snackbar.make(view, "Try Again", Snackbar.LENGTH_LONG)
                                        .setAction("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        }).setActionTextColor(getResources().getColor(R.color.colorPrimary));

                                snackbar.show();
                            }

                            // Posts a second dismiss 800 ms later on a Handler bound to the
                            // calling thread's looper. Dismissing an already dismissed dialog has
                            // no further effect.
                            Runnable progressRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            };

                            Handler pdCanceller = new Handler();
                            pdCanceller.postDelayed(progressRunnable, 800);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            System.out.println("Nullpointer   " + e);
                            priceView.setText("         ");
                            Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                            View view = findViewById(android.R.id.content);
                            Snackbar snackbar = Snackbar.make(view, "Try Again", Snackbar.LENGTH_LONG)
                                    .setAction("", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    }).setActionTextColor(getResources().getColor(R.color.colorPrimary));

                            snackbar.show();

                        }

                    }

                    @Override
                    public void onFailure(Call<FareDetails> call, Throwable t) {

                        // On network failure the price is blanked, so both click handlers will
                        // report that hours must be chosen.
                        t.printStackTrace();

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressDialog.dismiss();
                        View view = findViewById(android.R.id.content);
                        priceView.setText("         ");
                        Snackbar snackbar = Snackbar.make(view, "Try Again", Snackbar.LENGTH_LONG)
                                .setAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).setActionTextColor(getResources().getColor(R.color.colorPrimary));

                        snackbar.show();

                    }

                });

    }

    // your date picker listener
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based and nothing is zero-padded. For example, monthOfYear 2 and day
        // 5 give "<year>-3-5" here and the label "5 Mar <year>" below.
        date = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
        String month = "";
        if (monthOfYear + 1 == 1) {
            month = "Jan";
        } else if (monthOfYear + 1 == 2) {
            month = "Feb";
        } else if (monthOfYear + 1 == 3) {
            month = "Mar";
        } else if (monthOfYear + 1 == 4) {
            month = "Apr";
        } else if (monthOfYear + 1 == 5) {
            month = "May";
        } else if (monthOfYear + 1 == 6) {
            month = "Jun";
        } else if (monthOfYear + 1 == 7) {
            month = "Jul";
        } else if (monthOfYear + 1 == 8) {
            month = "Aug";
        } else if (monthOfYear + 1 == 9) {
            month = "Sep";
        } else if (monthOfYear + 1 == 10) {
            month = "Oct";
        } else if (monthOfYear + 1 == 11) {
            month = "Nov";
        } else {
            month = "Dec";
        }
        dateLabel = dayOfMonth + " " + month + " " + year;
        selectedDay = dayOfMonth;
        // A placeholder that stands until onTimeSet replaces the text with the date label and the
        // chosen time.
        dateText.setText(dateLabel + "" + "Select Time");

        // The numeric date is also kept in PreferenceStore under "date".
        PreferenceStore.save(getApplicationContext(), "date", date);

        Calendar calendarTime = Calendar.getInstance();
        // The picker starts at the current hour and minute in 12-hour mode, because the final
        // argument is false.
        timePicker = TimePickerDialog.newInstance(this, calendarTime.get(Calendar.HOUR_OF_DAY), calendarTime.get(Calendar.MINUTE), false);
        timePicker.setThemeDark(false);
        timePicker.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePicker.vibrate(false);
        timePicker.dismissOnPause(false);
        timePicker.setVersion(TimePickerDialog.Version.VERSION_1);


        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, 0);

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        int minutes = now.get(Calendar.MINUTE);
        // Bookings for today must start at least 45 minutes from now, carrying into the next hour
        // when needed. For example, 10:30 plus 45 gives 75 minutes, so the minimum becomes 11:15.
        minutes = minutes + 45;
        int currenthour = 0;
        if (minutes >= 60) {
            currenthour = hour + 1;
            minutes = minutes - 60;
        } else {
            currenthour = hour + 0;
        }
        System.out.println("Date  " + todayDay + "todayDate  " + selectedDay);
        // Only day of month is compared. Because the date picker allows at most 25 days ahead and
        // every month has at least 28 days, a matching day can only mean today.
        if (todayDay == selectedDay) {
            timePicker.setMinTime(currenthour, minutes, 0);

        }

        timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Toast.makeText(DriverRequestActivity.this, "Cancel choosing time", Toast.LENGTH_SHORT).show();
            }
        });

        timePicker.show(getFragmentManager(), "Timepickerdialog");

    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Zero-padding makes time a fixed "HH:mm" 24-hour string. For example, hourOfDay 9 and
        // minute 5 give "09:05", which is appended to the date when the price is fetched.
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String secondString = second < 10 ? "0" + second : "" + second;
        DriverRequestActivity.time = hourString + ":" + minuteString;

        String AM_PM;
        if (hourOfDay < 12) {
            AM_PM = "AM";
        } else {
            AM_PM = "PM";
        }

        // Converts to a 12-hour label. 15:07 becomes "3:07 PM", 12:30 stays "12:30 PM" and 0:05
        // shows as "12:05 AM", since zero takes the else branch and is mapped to 12.
        if (hourOfDay > 12) {
            hourOfDay = hourOfDay - 12;
            timeLabel = hourOfDay + ":" + minuteString + " " + AM_PM;
        } else {
            timeLabel = (hourOfDay == 0 ? 12 : hourOfDay) + ":" + minuteString + " " + AM_PM;
        }

        // With a date label present, a time change reprices straight away using the hours already
        // chosen on the hour picker.
        if (dateLabel.equals("")) {
            dateText.setText("Select Date" + timeLabel);
        } else {
            dateText.setText(dateLabel + " " + timeLabel);

            System.out.println("hour " + hours);
            System.out.println("date " + date + " " + time);
            System.out.println("hour " + trip);
            priceView.setText("         ");
            fetchPrice(hours, date + " " + time, trip);

        }
    }

    /**
     * Returns the numbers from 2 up to max minus 1 as strings. The call with 15 yields "2" through
     * "14", thirteen entries; a max of 2 or less gives an empty list.
     */
    public List<String> buildHourList(int max) {
        List<String> listArray = new ArrayList<String>();
        for (int i = 2; i < max; i++) {
            listArray.add(String.valueOf(i));
        }
        return listArray;
    }

    /**
     * Shown by the proceed handler when AuthHelper reports no connection; its single button only
     * cancels the dialog.
     */
    public void showInternetError() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this,
                R.style.MyAlertDialogStyle);

        // set title
        alertDialogBuilder.setTitle("Internet Connection");
        // set dialog message
        alertDialogBuilder.setMessage("Please Check Your Internet Connection");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        if (alertDialog.isShowing())
            alertDialog.dismiss();
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_layout);
        // Stored statically so that code holding only this class can reach the running instance.
        currentActivity = this;
        Intent intent = getIntent();
        // All four extras may be absent. trip is later compared with equals, so the activity needs
        // a trip extra to get through onCreate.
        startLocation = intent.getStringExtra("start_location");
        destLocation = intent.getStringExtra("dest_location");
        city = intent.getStringExtra("city");
        trip = intent.getStringExtra("trip");
        selectedItem = "";
        selectedCarType = "";
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Muli.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Bold.ttf");
        sourceEdit = findViewById(R.id.source_location);
        sourceEdit.setTypeface(regularFont);
        destEdit = findViewById(R.id.destination_location);
        destEdit.setTypeface(regularFont);
        // "round_trip" hides the destination field and its card, while "one_way" shows both. Any
        // other trip value leaves the layout's defaults in place.
        if (trip.equals("one_way")) {
            destEdit.setVisibility(View.VISIBLE);
        }
        dateText = findViewById(R.id.date_text);
        dateText.setTypeface(boldFont);
        priceView = findViewById(R.id.price_show);

        carHoursView = findViewById(R.id.car_hours_text);
        carHoursView.setTypeface(boldFont);

        costTypeView = findViewById(R.id.cost_text_type);
        costTypeView.setTypeface(boldFont);

        priceRateView = findViewById(R.id.price_rate_tag);
        priceRateView.setTypeface(regularFont);

        fareDetailsView = findViewById(R.id.fare_details);
        fareDetailsView.setTypeface(regularFont);

        proceedButton = findViewById(R.id.proced_booking);
        proceedButton.setTypeface(regularFont);

        startNumberView = findViewById(R.id.start_number);
        backButton = findViewById(R.id.backtext);
        carImage = findViewById(R.id.img_car);
        dateLayout = findViewById(R.id.linear_date);
        dateView = findViewById(R.id.date);
        dateView.setTypeface(regularFont);
        destCard = findViewById(R.id.destination_location_card);
        carTypeView = findViewById(R.id.txt_car_type);
        carTypeView.setTypeface(boldFont);
        payGroup = findViewById(R.id.radio_pay);
        cashRadio = findViewById(R.id.radio_cash);
        paytmRadio = findViewById(R.id.radio_paytm);

        cashRadio.setTypeface(regularFont);
        paytmRadio.setTypeface(regularFont);

        // Restores date, time and label after recreation, but only when both the time and the
        // label were saved. The restored text shows the numeric date rather than the "5 Mar" style
        // label.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("date_time") != null
                    && savedInstanceState.getSerializable("timetoPrint") != null) {

                DriverRequestActivity.time = (String)
                        savedInstanceState.getSerializable("date_time");

                DriverRequestActivity.date = (String)
                        savedInstanceState.getSerializable("selected_date");

                DriverRequestActivity.timeLabel = (String)
                        savedInstanceState.getSerializable("timetoPrint");

                dateText.setText(DriverRequestActivity.date + " " + DriverRequestActivity.timeLabel);

                System.out.println("date and time " + DriverRequestActivity.date + " " + DriverRequestActivity.timeLabel);
            }
        }

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Because the static date and time would otherwise carry over from an earlier booking, a
        // fresh launch clears them. This happens only when both are non-empty.
        if (savedInstanceState == null && !date.equals("") && !time.equals("")) {
            date = "";
            time = "";
        }

        if (trip.equals("round_trip")) {
            destEdit.setVisibility(View.GONE);
            destCard.setVisibility(View.GONE);
        } else if (trip.equals("one_way")) {
            destEdit.setVisibility(View.VISIBLE);
            destCard.setVisibility(View.VISIBLE);
        }


        // Opens the fare breakdown only once a quote is shown, passing the values cached by the
        // last fetchPrice response.
        fareDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (priceView.getText().toString().trim().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours First", Snackbar.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), FareDetailsActivity.class);
                        intent.putExtra("hours", hours);
                        intent.putExtra("price", price);
                        intent.putExtra("gst", gst);
                        intent.putExtra("total", total);
                        intent.putExtra("nightCharge", nightCharge);
                        intent.putExtra("onewayCharge", onewayCharge);
                        startActivity(intent);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked before any field, so an offline user sees only the connection dialog.
                if (!AuthHelper.isConnected(getApplicationContext())) {
                    showInternetError();
                    return;
                }

                // If neither radio button is checked, paymentType keeps its previous value, which
                // may be null, and that is what gets sent on.
                if (cashRadio.isChecked()) {
                    paymentType = "Cash";
                } else if (paytmRadio.isChecked()) {
                    paymentType = "PayTm";
                }
                if (carIndex == 0) {
                    carName = "Hatchback";
                } else if (carIndex == 1) {
                    carName = "Sedan";
                } else if (carIndex == 2) {
                    carName = "SUV";
                } else if (carIndex == 3) {
                    carName = "Luxury";
                } else if (carIndex == 4) {
                    carName = "Truck";
                }


                try {
                    // Fields are checked in this order and only the first failure is reported.
                    // transmissionType starts empty and is not assigned in this class, so its
                    // check fails unless some other code sets it.
                    if (sourceEdit.getText().toString().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please enter start location", Snackbar.LENGTH_LONG).show();
                    } else if (time.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Time", Snackbar.LENGTH_LONG).show();
                    } else if (date.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Date", Snackbar.LENGTH_LONG).show();
                    } else if (transmissionType.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).show();
                    } else if (carTypeView.getText().toString().equals("Select CarType")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).show();
                    } else if (trip.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Trip data is not getting", Snackbar.LENGTH_LONG).show();
                    } else if (city.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "City data not getting properly", Snackbar.LENGTH_LONG).show();
                    } else if (priceView.getText().toString().trim().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours", Snackbar.LENGTH_LONG).show();
                    } else if (priceView.getText().toString().equals("0")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours", Snackbar.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(DriverRequestActivity.this, FinalAmountActivity.class);
                        intent.putExtra("start_location", sourceEdit.getText().toString());
                        intent.putExtra("dest_location", destEdit.getText().toString());
                        intent.putExtra("city", city);
                        intent.putExtra("trip", trip);
                        // date and time are joined by a space, the same string used as from_date
                        // in fetchPrice.
                        intent.putExtra("date", date + " " + time);
                        intent.putExtra("hours", hours);
                        intent.putExtra("transmission_type", transmissionType);
                        intent.putExtra("carname", carName);
                        intent.putExtra("payment_type", paymentType);
                        intent.putExtra("price", priceView.getText().toString());
                        startActivity(intent);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        carTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Car selection takes place in CarSelector; this screen only launches it.
                Intent intent = new Intent(DriverRequestActivity.this, CarSelector.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after the trip-based visibility above and overrides it for the field: an empty
        // destination hides destEdit even on a one-way trip, while its card stays visible.
        sourceEdit.setText(startLocation);
        destEdit.setText(destLocation);
        try {
            // A null destination throws here, and the empty catch leaves the earlier visibility
            // unchanged.
            if (destLocation.length() > 0 && destLocation.length() != 0) {
                destEdit.setVisibility(View.VISIBLE);
            } else {
                destEdit.setVisibility(View.GONE);
            }
            destEdit.setText(destLocation);
        } catch (Exception e) {

        }

        // The date range runs from today to 25 days ahead; the min and max calendars add 0 and 25
        // days to now.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog date = DatePickerDialog.newInstance(
                        DriverRequestActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                date.dismissOnPause(false);
                date.setThemeDark(false);
                date.vibrate(false);
                date.showYearPickerFirst(false);

                Calendar min = Calendar.getInstance();
                min.add(Calendar.DAY_OF_MONTH, 0);
                Calendar max = Calendar.getInstance();
                max.add(Calendar.DAY_OF_MONTH, 25);
                date.setMinDate(min);
                date.setMaxDate(max);
                date.setAccentColor(getResources().getColor(R.color.colorPrimary));
                date.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        String[] paymentTypes = new String[]{
                "Cash",
                "PayTm"
        };


        // Every getView and getDropDownView call loads the Muli2 font from assets again.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, paymentTypes) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextColor(getResources().getColor(R.color.textColorPrimary));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextColor(getResources().getColor(R.color.textColorPrimary));

                return view;
            }
        };


        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Finds the horizontal RecyclerView
        hourList = findViewById(R.id.list_horizontal);

        // Sets the LayoutManager of the RecyclerView
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The picker fades items and scales them down by distance from the centre, and the snap
        // helper below settles one item in the centre.
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(0.66f);
        pickerLayoutManager.setScaleDownDistance(0.9f);

        // Sets an adapter on the RecyclerView
        hourAdapter = new
                PickerAdapter(this, buildHourList(15), hourList);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(hourList);
        hourList.setLayoutManager(pickerLayoutManager);
        hourList.setAdapter(hourAdapter);
        // Position 1 of the list from buildHourList(15) is "3", so three hours is the value first
        // brought into view.
        pickerLayoutManager.scrollToPosition(1);
        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
            // Fires when scrolling stops on the centred item. Its text becomes hours and proceed
            // is disabled, to be re-enabled only by a status-200 quote. If the date or time is
            // still missing, only a prompt is shown.
            @Override
            public void selectedView(View view) {

                hours = ((TextView) view).getText().toString();
                proceedButton.setEnabled(false);
                try {
                    if (date.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Date", Snackbar.LENGTH_LONG).show();
                    } else if (time.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Time", Snackbar.LENGTH_LONG).show();
                    } else {
                        proceedButton.setEnabled(false);

                        System.out.println(hours + " " + date + " " + time + " " + trip);
                        priceView.setText("         ");
                        fetchPrice(String.valueOf(hours), date + " " + time, trip);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Keeps the chosen item's text in selectedItem and echoes it in a toast.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = parent.getItemAtPosition(position).toString();
        Toast.makeText(parent.getContext(), "Selected: " + selectedItem, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Saves the three strings that onCreate restores. The keys must match the ones read there:
     * "date_time" for time, "selected_date" for date and "timetoPrint" for the label.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("date_time", DriverRequestActivity.time);
        outState.putSerializable("selected_date", DriverRequestActivity.date);
        outState.putSerializable("timetoPrint", DriverRequestActivity.timeLabel);
    }
}
