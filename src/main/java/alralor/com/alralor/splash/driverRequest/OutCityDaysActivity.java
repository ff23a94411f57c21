/*
 * Builds the screen for booking an out-of-city trip by days: it shows the start and destination
 * passed in the launching Intent, then lets the user pick a date, a time and a number of days from
 * a horizontal snapping picker. It asks the fare API for a price whenever all three are known. The
 * date picker's callback opens the time picker, and both the time callback and the day picker's
 * scroll-stop listener call requestPrice, which fills the price text and the fare-breakdown fields
 * used later. The proceed button checks the collected fields in a fixed order and, once all pass,
 * starts FinalAmountActivity with them as extras. A price text holding only spaces is the shared
 * "no price yet" state, and car type and transmission are read from public static fields.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.FareDetails;
import alralor.com.alralor.splash.preferences.PreferenceStore;

import retrofit2.Response;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/**
 * Implements the date and time picker listeners so both pickers call back into this activity,
 * which chains them: onDateSet opens the time picker, and onTimeSet triggers pricing.
 */
public class OutCityDaysActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * These fields are static, so they belong to the class rather than to one screen instance and
     * can be read or written without a reference to the activity.
     */
    public static ImageView carImage;
    public static String carName;
    public static int carIndex;
    public static TextView carTypeView;
    /**
     * An empty string means no transmission has been chosen; the proceed handler refuses to
     * continue while it is empty.
     */
    public static String transmissionType = "";
    public static String city;
    /**
     * Reassigned in onCreate, so it points to the most recently created instance of this screen.
     */
    public static Activity currentActivity;
    /**
     * Kept in the same order as carNames, so one index selects both the image and the name of a
     * car type.
     */
    public static int[] carImageIds = {
            R.mipmap.hatch,
            R.mipmap.sedan,
            R.mipmap.suv,
            R.mipmap.premi,
            R.mipmap.truck
    };
    /**
     * Index 0 to 4 matches the carIndex mapping in the proceed handler, which assigns these same
     * names.
     */
    public static String[] carNames = {
            "Hatchback",
            "Sedan",
            "SUV",
            "Luxury",
            "Truck"
    };

    /**
     * Both counts come from carImageIds, so each is 5.
     */
    public static int carCount = carImageIds.length;
    public static int carTypeCount = carImageIds.length;

    EditText sourceLocation, destinationLocation;
    Button proceedButton;
    TextView dateText, priceText, fareDetailsText, dateLabel, carTypeText, carHoursText, costTypeText, priceRateText;
    ImageView backButton, startNumberImage;
    /**
     * Set from each fare response before its status is checked, then forwarded to the fare details
     * screen; they stay null until the first response arrives.
     */
    String dayCharge, totalAmount, gst;
    TimePickerDialog timePickerDialog;

    RadioGroup paymentGroup;
    RadioButton cashRadio, paytmRadio;
    public String packageType;
    PickerAdapter dayAdapter;
    RecyclerView daysList;
    private Button manualButton, automaticButton;
    private LinearLayout dateLayout;
    private String paymentType;

    /**
     * selectedDate is the readable form built in onDateSet (day, month abbreviation, year);
     * displayTime is the 12-hour form built in onTimeSet.
     */
    String selectedDate, displayTime;

    private boolean isManualMode = false;
    private boolean isAutomaticMode = false;
    public int selectedDay;

    /**
     * The day count last chosen or priced; starts at "1" and is overwritten by the day picker and
     * by requestPrice.
     */
    private String days = "1";

    /**
     * Posts days, start date-time and trip type to the fare endpoint asynchronously. The response
     * fills priceText and the breakdown fields. Every outcome re-enables the proceed button and,
     * on any failure, leaves the price blank.
     */
    private void requestPrice(String dayCount, String from, String tripType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("days", dayCount);
        params.put("from_date", from);
        params.put("trip_type", tripType);
        // Records the day count being priced so later screens receive the same value that produced
        // the shown price.
        days = dayCount;
        // A non-cancelable indeterminate dialog blocks input until the callback dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        retrofit2.Call<FareDetails> call = AlraLorApiProvider.provideApi().getFareDetails(
                AuthHelper.getAuthHeader(this), params);
        call.enqueue(new retrofit2.Callback<FareDetails>() {
            @Override
            public void onResponse(retrofit2.Call<FareDetails> call, Response<FareDetails> response) {
                dialog.dismiss();
                // Re-enabled first because the day picker disables the button while a price is
                // pending.
                proceedButton.setEnabled(true);
                try{
                    // Blanked before parsing so that any exception below leaves the "no price"
                    // state rather than an old price.
                    priceText.setText("         ");
                    // Retrofit returns a null body for non-2xx HTTP responses, so such replies
                    // throw here and take the catch branch below.
                    int status = response.body().getStatus();
                    String price = String.valueOf(response.body().getTotalPrice());
                    System.out.println("Price status in OutCity"+response.body().getStatus());
                    System.out.println("Price status in OutCity responce "+new com.google.gson.Gson().toJson(response.body()));

                    dayCharge =  String.valueOf(response.body().getDayPrice());
                    totalAmount =  String.valueOf(response.body().getTotalPrice());
                    gst = String.valueOf(response.body().getGst());

                    // status is a field inside the response body, separate from the HTTP code;
                    // only 200 shows the price.
                    if (status == 200) {
                        priceText.setText(price);
                        proceedButton.setEnabled(true);
                    } else {

                        proceedButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                        View v =  findViewById(android.R.id.content);
                        priceText.setText("         ");
                        final Snackbar snackbar = Snackbar.make(v, "Try Again", Snackbar.LENGTH_LONG)
                                .setAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.show();
                    }
                    // Posts a second dismiss 800 ms later on the main thread; the dialog was
                    // already dismissed at the top of onResponse.
                    Runnable progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    };
                    Handler pdCanceller = new Handler();
                    pdCanceller.postDelayed(progressRunnable, 800);

                }
                catch (Exception e){
                    e.printStackTrace();
                    proceedButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                    View v =  findViewById(android.R.id.content);
                    priceText.setText("         ");
                    final Snackbar snackbar = Snackbar.make(v, "Try Again", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<FareDetails> call, Throwable t) {
                t.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                View v =  findViewById(android.R.id.content);
                priceText.setText("         ");
                proceedButton.setEnabled(true);
                final Snackbar snackbar = Snackbar.make(v, "Try Again", Snackbar.LENGTH_LONG)
                        .setAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
                snackbar.show();
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

        // Builds an unpadded year-month-day string; monthOfYear is zero-based, so monthOfYear 2
        // and day 5 give "<year>-3-5".
        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        String month;

        // Maps the 1-based month to a three-letter abbreviation; any value not matched by 1 to 11
        // falls through to "Dec".
        month = (monthOfYear + 1) == 1 ? "Jan" : (monthOfYear + 1) == 2 ? "Feb" : (monthOfYear + 1) == 3 ? "Mar" : (monthOfYear + 1) == 4
                ? "Apr" : (monthOfYear + 1) == 5 ? "May" : (monthOfYear + 1) == 6 ? "Jun" : (monthOfYear + 1) == 7 ? "Jul" : (monthOfYear + 1) == 8
                ? "Aug" : (monthOfYear + 1) == 9 ? "Sep" : (monthOfYear + 1) == 10 ? "Oct" : (monthOfYear + 1) == 11 ? "Nov" : "Dec";

        selectedDate = dayOfMonth + " " + month + " " + year;
        // The day of month is kept separately so it can be compared with today's day below.
        selectedDay = dayOfMonth;
        this.date = date;
        // Shows the chosen date followed by a prompt, because a time still has to be picked before
        // any price is requested.
        dateText.setText(selectedDate + "Select Time");

        PreferenceStore.save(getApplicationContext(), "date", date);

        PreferenceStore.save(getApplicationContext(), "date", date);

        // The time picker opens at the current hour and minute in 12-hour mode (the final false
        // argument).
        Calendar now = Calendar.getInstance();

        timePickerDialog = TimePickerDialog.newInstance(OutCityDaysActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        timePickerDialog.setThemeDark(false);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.vibrate(false);
        timePickerDialog.dismissOnPause(false);
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_1);

        Calendar.getInstance().add(Calendar.HOUR_OF_DAY, 0);

        // Computes the current time plus 45 minutes; for example, 10:30 gives minutes 75, so the
        // hour becomes 11 and minutes 75 % 60 = 15.
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        minutes = minutes + 45;
        int currentHours = minutes>=60 ? currentHour+1 : currentHour+0;
        minutes = minutes % 60;

        // Compares the day of month only. The date picker allows at most 25 days ahead and every
        // month has at least 28 days, so a match here means the chosen date is today.
        int todayDate = Calendar.getInstance().get(Calendar.DATE);
        System.out.println("Date  "+todayDate + "todayDate  "+ selectedDay);

        // for today, times earlier than about 45 minutes from now are not offered
        if(todayDate==selectedDay){
            timePickerDialog.setMinTime(currentHours,minutes, 0);
        }
        // Cancelling only shows a toast: the date stays stored, time stays empty, and proceed
        // keeps asking for a time.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Toast.makeText(OutCityDaysActivity.this, "Cancel choosing time", Toast.LENGTH_SHORT).show();
            }
        });
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");

    }


    @Override
    public void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
        // Zero-pads each part to two digits, so 9 becomes "09".
        String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String min = minute < 10 ? "0" + minute : "" + minute;
        String sec = second < 10 ? "0" + second : "" + second;
        // time is the 24-hour "HH:mm" value sent to the API; for example, 9:05 gives "09:05".
        time = hour + ":" + min;
        String addTime = "AM";
        // Converts to 12-hour display: 13:05 gives "1:05 PM", 12:05 gives "12:05 PM", and 0:05
        // gives "12:05 AM".
        if (hourOfDay > 11) {
            addTime = "PM";
        }
        if (hourOfDay > 12) {
            displayTime = hourOfDay - 12 + ":" + min + " " + addTime;
        } else {
            displayTime = (hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + addTime;
        }
        // This callback is reached only through the picker opened in onDateSet, which sets
        // selectedDate first.
        if (selectedDate.equals("")) {
            dateText.setText("Select Date" + displayTime);
        } else {
            dateText.setText(selectedDate + " " + displayTime);
            priceText.setText("         ");
            // Reprices with the current day count and a combined start value such as "<year>-3-5
            // 09:05", passing city as the trip type.
            requestPrice(days, date + " " + time, city);
        }

    }

    /**
     * Returns the numbers 1 up to numberCount - 1 as strings: 15 gives "1" to "14", and 0 or 1
     * gives an empty list.
     */
    public List<String> buildDayList(int numberCount) {
        List<String> days = new ArrayList<>();

        for (int i = 1; i < numberCount; i++) {
            days.add(String.valueOf(i));
        }

        return days;
    }

    public String selectedItem;
    /**
     * Both stay empty until a date and a time are picked; the proceed and day-picker handlers test
     * them to decide what to prompt for.
     */
    public String time = "", date = "";

    /**
     * Shows a one-button dialog asking the user to check the connection; the dialog is built fresh
     * each call, so the isShowing check runs on a new dialog.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OutCityDaysActivity.this,R.style.MyAlertDialogStyle);
        builder.setTitle("Internet Connection");
        builder.setMessage("Please Check Your Internet Connection");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        if (alert.isShowing()) {
            alert.dismiss();
        }
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fourth_layout);

        currentActivity = this;

        // Keeps the soft keyboard hidden on entry even though the screen holds the two location
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Any of these extras is null if the caller did not supply it; the later equals checks on
        // the addresses would then throw inside the proceed handler's NullPointerException catch.
        String startAddress = getIntent().getStringExtra("start_location");
        String destinationAddress = getIntent().getStringExtra("dest_location");
        city = getIntent().getStringExtra("city");
        String trip = getIntent().getStringExtra("trip");
        time = "";
        selectedItem = "";
        packageType = "";

        //View Type Face Definition...........
        Typeface typeFaceMuli = Typeface.createFromAsset(this.getAssets(), "fonts/Muli2.ttf");
        Typeface typeFaceHelvetica = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Bold.ttf");

        sourceLocation = (EditText) findViewById(R.id.source_location);
        sourceLocation.setTypeface(typeFaceMuli);
        destinationLocation = (EditText) findViewById(R.id.destination_location);
        destinationLocation.setTypeface(typeFaceMuli);

        dateText = (TextView) findViewById(R.id.date_text);
        dateText.setTypeface(typeFaceHelvetica);
        daysList = (RecyclerView) findViewById(R.id.list_horizontal);

        // The picker layout manager fades and shrinks items as they move away from the center, so
        // the centered number reads as the selection.
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(0.66f);
        pickerLayoutManager.setScaleDownDistance(0.9f);


        // Supplies the day numbers "1" to "14"; the snap helper settles a fling on one item, and
        // position 1 holds "2".
        dayAdapter = new PickerAdapter(this, buildDayList(15), daysList);
        new LinearSnapHelper().attachToRecyclerView(daysList);
        daysList.setLayoutManager(pickerLayoutManager);
        daysList.setAdapter(dayAdapter);
        pickerLayoutManager.scrollToPosition(1);
        carImage = (ImageView) findViewById(R.id.img_car);
        dateLabel = (TextView) findViewById(R.id.date);
        dateLabel.setTypeface(typeFaceMuli);
        priceText = (TextView) findViewById(R.id.price_show);
        priceText.setTypeface(typeFaceMuli);
        fareDetailsText = (TextView) findViewById(R.id.fare_details);
        fareDetailsText.setTypeface(typeFaceMuli);
        proceedButton = (Button) findViewById(R.id.proced_booking);
        proceedButton.setTypeface(typeFaceMuli);
        startNumberImage = (ImageView) findViewById(R.id.start_number);
        backButton = (ImageView) findViewById(R.id.backtext);
        manualButton = (Button) findViewById(R.id.manual);
        manualButton.setTypeface(typeFaceMuli);
        automaticButton = (Button) findViewById(R.id.automatic);
        automaticButton.setTypeface(typeFaceMuli);
        dateLayout = (LinearLayout) findViewById(R.id.linear_date);


        carTypeText = (TextView) findViewById(R.id.car_type_text);
        carTypeText.setTypeface(typeFaceMuli);

        carHoursText = (TextView) findViewById(R.id.car_hours_text);
        carHoursText.setTypeface(typeFaceHelvetica);

        costTypeText = (TextView) findViewById(R.id.cost_text_type);
        costTypeText.setTypeface(typeFaceHelvetica);

        priceRateText = (TextView) findViewById(R.id.price_rate_tag);
        priceRateText.setTypeface(typeFaceMuli);

        carTypeView = (TextView) findViewById(R.id.txt_car_type);
        carTypeView.setTypeface(typeFaceHelvetica);
        paymentGroup = (RadioGroup) findViewById(R.id.radio_pay);
        cashRadio = (RadioButton) findViewById(R.id.radio_cash);
        paytmRadio = (RadioButton) findViewById(R.id.radio_paytm);
        cashRadio.setTypeface(typeFaceMuli);
        paytmRadio.setTypeface(typeFaceMuli);


        Spinner paymentSpinner = (Spinner) findViewById(R.id.payment_text);

        //Button Click Action.............

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity first; without it, nothing is validated and only the dialog
                // appears.
                if(AuthHelper.isConnected(getApplicationContext())){
                    try{
                        int selectedId = paymentGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) findViewById(selectedId);
                        radioButton.getText().toString();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // If neither radio button is checked, paymentType keeps its earlier value,
                    // which is null on a fresh screen.
                    if (cashRadio.isChecked()) {
                        paymentType = "Cash";
                    } else if (paytmRadio.isChecked()) {
                        paymentType = "PayTm";
                    }

                    // Translates carIndex to the same names as carNames; any index outside 0 to 4
                    // leaves carName unchanged.
                    if (carIndex == 0) {
                        carName = "Hatchback";
                        Toast.makeText(getApplicationContext(), "CAr Name  ", Toast.LENGTH_LONG);
                        System.out.println("car name  carName=  " + carName);
                    } else if (carIndex == 1) {
                        carName = "Sedan";
                    } else if (carIndex == 2) {
                        carName = "SUV";
                    } else if (carIndex == 3) {
                        carName = "Luxury";
                    } else if (carIndex == 4) {
                        carName = "Truck";
                    }
                    // Checks run in order, and only the first failing one shows its snackbar, so
                    // the user is prompted for one missing item at a time.
                    try{
                        if (startAddress.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Start Location address is not getting", Snackbar.LENGTH_LONG).show();
                        } else if (destinationAddress.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "End Location address is not getting", Snackbar.LENGTH_LONG).show();

                        } else if (time.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Time", Snackbar.LENGTH_LONG).show();
                        } else if(date.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Date", Snackbar.LENGTH_LONG).show();
                        } else if (priceText.getText().toString().trim().equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Days", Snackbar.LENGTH_LONG).show();
                        }
                        else if (priceText.getText().equals("0")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Days", Snackbar.LENGTH_LONG).show();
                        } else if (transmissionType.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).show();

                        } else if (carTypeView.getText().toString().equals("Select CarType")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).show();

                        } else if (!days.equals("")) {
                            requestPrice(days, date + " " + time, city);
                            System.out.println("1    " + startAddress);
                            System.out.println(" 2   " + destinationAddress);
                            System.out.println(" 3   " + city);
                            System.out.println(" 4   " + trip);
                            System.out.println(" 5   " + dateText.getText().toString());
                            System.out.println(" 6   " + days);
                            System.out.println(" 7   " + transmissionType);
                            System.out.println(" 8   " + carName);
                            System.out.println(" 9   " + paymentType);
                            System.out.println(" 10   " + packageType);

                            // Hands every collected booking value to the final amount screen;
                            // "date" combines the date and time strings with a space.
                            Intent finalActivity = new Intent(OutCityDaysActivity.this, FinalAmountActivity.class);
                            finalActivity.putExtra("start_location", startAddress);
                            finalActivity.putExtra("dest_location", destinationAddress);
                            finalActivity.putExtra("city", city);
                            finalActivity.putExtra("trip", city);
                            finalActivity.putExtra("date", date + " " + time);
                            finalActivity.putExtra("hours", days);
                            finalActivity.putExtra("days", days);
                            finalActivity.putExtra("transmission_type", transmissionType);
                            finalActivity.putExtra("carname", carName);
                            finalActivity.putExtra("package_type", "");

                            finalActivity.putExtra("payment_type", paymentType);
                            finalActivity.putExtra("price", priceText.getText().toString());

                            startActivity(finalActivity);
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "Please select Days", Snackbar.LENGTH_LONG).show();

                        }

                    }
                    catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                    }


                }
                else {
                    showNoInternetDialog();
                }
            }

        });

        // Opens the fare breakdown only when a price is shown; the extras are the values stored
        // from the last fare response.
        fareDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(priceText.getText().toString().trim().equals("")){
                        Snackbar.make(findViewById(android.R.id.content), "Please select Days First", Snackbar.LENGTH_LONG).show();
                        return;
                    }

                    Intent faredetails = new Intent(getApplicationContext(), FareDetailsActivity2.class);
                    faredetails.putExtra("gst", gst);
                    faredetails.putExtra("days", days);
                    faredetails.putExtra("dayCharge", dayCharge);
                    faredetails.putExtra("total", totalAmount);
                    faredetails.putExtra("trip","outstation");
                    startActivity(faredetails);
                }
                catch(NullPointerException npe)
                {
                    npe.printStackTrace();

                }
            }
        });

        // Opens the car selector screen; proceed stays blocked until a car and transmission are
        // set.
        carTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent carSelector = new Intent(OutCityDaysActivity.this, CarSelectorOutCity.class);
                startActivity(carSelector);
            }
        });

        //Set Date and Time...........................................................................................

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Get the current date.......................

                Calendar now = Calendar.getInstance();
                // The picker opens on today and limits the choice to today through 25 days ahead,
                // which the same-day check in onDateSet relies on.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(OutCityDaysActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.dismissOnPause(false);
                datePickerDialog.setThemeDark(false);
                datePickerDialog.vibrate(false);
                datePickerDialog.showYearPickerFirst(false);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.add(Calendar.DAY_OF_MONTH, 0);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DAY_OF_MONTH, 25);
                datePickerDialog.setMinDate(startCalendar);
                datePickerDialog.setMaxDate(endCalendar);
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

            }
        });

        // Closes this screen and returns to the previous one in the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sourceLocation.setText(startAddress);
        destinationLocation.setText(destinationAddress);
        // Spinner Drop down elements
        final String[] paymentItem = {
                "Cash",
                "PayTm",
        };
        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, paymentItem ) {

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                v = super.getDropDownView(position, convertView, parent);

                Typeface typeFaceMuli = Typeface.createFromAsset(OutCityDaysActivity.this.getAssets(), "fonts/Muli2.ttf");
                ((TextView) v).setTypeface(typeFaceMuli);
                ((TextView) v).setTextColor(getResources().getColor(R.color.textColorPrimary));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface typeFaceMuli = Typeface.createFromAsset(OutCityDaysActivity.this.getAssets(), "fonts/Muli2.ttf");
                ((TextView) v).setTypeface(typeFaceMuli);
                ((TextView) v).setTextColor(getResources().getColor(R.color.textColorPrimary));
                return v;
            }
        };
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        paymentSpinner.setAdapter(dataAdapter);

        // Fires when a fling settles on a day. It disables proceed until a price arrives or a
        // prompt is shown. The cast requires PickerAdapter's item views to be TextViews.
        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View centerView) {
                proceedButton.setEnabled(false);
                // The day count is taken from the centered item's text, so it is always one of the
                // strings from buildDayList.
                days = ((TextView) centerView).getText().toString();
                try{
                    if (date.equals("")) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Select Date", Snackbar.LENGTH_LONG).show();
                        proceedButton.setEnabled(true);
                    } else if (time.equals("")) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Select Time", Snackbar.LENGTH_LONG).show();
                        proceedButton.setEnabled(true);
                    } else {
                        System.out.println(days + " " + date + " " + time + " " + trip);
                        priceText.setText("         ");
                        // Reprices for the new day count using the date and time already chosen;
                        // requestPrice re-enables proceed when it finishes.
                        requestPrice(String.valueOf(days), date + " " + time, city);
                    }
                }
                catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen item's text and confirms it with a toast.
        selectedItem = parent.getItemAtPosition(position).toString();
        Toast.makeText(parent.getContext(), "Selected: " + selectedItem, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
