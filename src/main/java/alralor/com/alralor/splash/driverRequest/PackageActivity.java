/*
 * Collects the inputs for a multi-day package booking, fetches a fare for them, and then opens
 * FinalAmountActivity or FareDetailsActivity2 with the results. onCreate binds the views,
 * pre-fills today's date and registers every listener. It then calls loadPackages once, and that
 * call fills daysSpinner from the server. The date and time pickers write pickedDate and
 * pickedTime. Centering a day in the 1–30 carousel, choosing a package, or picking a time once a
 * day count exists calls loadPrice, which writes the total into priceText and keeps the fare parts
 * in fields. The proceed and fare-details handlers both need a non-empty priceText, so a
 * successful fare response must come before either can start the next screen.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.FareDetails;
import alralor.com.alralor.splash.model.PackageItem;
import alralor.com.alralor.splash.model.PackagesResponse;

import retrofit2.Response;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the date and time picker callbacks because both dialogs are created with
 * PackageActivity.this as their listener. The AdapterView.OnItemSelectedListener methods on the
 * activity itself are empty; each spinner registers its own anonymous listener instead.
 */
public class PackageActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The proceed handler maps this to carName: 0 Hatchback, 1 Sedan, 2 SUV, 3 Luxury, 4 Truck.
     * Any other value leaves carName as it was. Because the field is public and static, it keeps
     * its value across instances of the activity.
     */
    public static int carTypeIndex = 0;
    public static String carName;
    /**
     * transmissionType is set to "manual" later in onCreate, before any tap. cityType stays empty
     * until an in/out city button or packageTypeSpinner sets it to "INCITY" or "OUTCITY". It is
     * forwarded as city_value.
     */
    private String paymentType, transmissionType = "", cityType = "";
    private Button manualButton, automaticButton, outCityButton, inCityButton;
    private LinearLayout dateLayout;
    /**
     * timeLabel is the 12-hour text built in onTimeSet. displayDate is the day-first date shown in
     * dateText and sent as datetoPrint.
     */
    public String startLocation, destLocation, timeLabel, displayDate;
    EditText sourceLocation;
    Button proceedButton;
    ImageView startNumberImage, backButton;
    TextView timeText, dateText, priceText, fareDetails, carTypeText, costTypeText, carHoursText, carHoursText2;
    /**
     * An empty string means no time has been chosen yet. The proceed and days-spinner handlers
     * test for that. onTimeSet stores a zero-padded 24-hour "HH:mm" value.
     */
    public String pickedTime = "";
    /**
     * Holds the year-first date that is joined with pickedTime into loadPrice's from_date.
     * onCreate fills it padded via yyyy-MM-dd; onDateSet replaces it without padding.
     */
    public String pickedDate = "";
    /**
     * selectedDays is the day count as a string, e.g. "5" for carousel position 4. It stays empty
     * until the carousel reports a center item or loadPrice runs. selectedDaysPackage is the
     * package name chosen in daysSpinner, sent as trip_type.
     */
    String hoursDefault = "1", selectedDays = "", selectedDaysPackage;
    Spinner carTypeSpinner, packageTypeSpinner, daysSpinner;
    /**
     * totalAmount, gstAmount and packagePriceText are overwritten by every loadPrice response,
     * whatever its status. The fare-details handler forwards them unchanged.
     */
    String paymentSelection, totalAmount, gstAmount, packagePriceText;
    int selectedCarPosition;
    /**
     * Compared with the carousel's center position in onCenterItemChanged. Its start value of -1
     * differs from every valid position, so the first center change always passes the check.
     */
    public static int lastCarIndex = -1;
    public static ViewPager pager;
    /**
     * Parallel to carNames by index: 0 Hatchback, 1 Sedan, 2 SUV, 3 Luxury.
     */
    public static int[] carImages = new int[]{
            R.mipmap.hatch,
            R.mipmap.sedan,
            R.mipmap.suv,
            R.mipmap.premi
    };
    public static String[] carNames = new String[]{
            "Hatchback",
            "Sedan",
            "SUV",
            "Luxury"

    };
    /**
     * Both totals equal carImages.length, which is 4.
     */
    public static int imageTotal = carImages.length, modelTotal = carImages.length;
    PackagePagerAdapter pagerAdapter;
    private boolean flagOne = false;
    private boolean flagTwo = false;
    /**
     * The prices of the first ten packages from loadPackages, stored as strings in list order. A
     * package past the tenth is still named in daysSpinner but gets no price slot.
     */
    String packagePrice1, packagePrice2, packagePrice3, packagePrice4, packagePrice5, packagePrice6,
            packagePrice7, packagePrice8, packagePrice9, packagePrice10;
    /**
     * These are allocated in onCreate right after loadPackages is called. loadPackages works on
     * its own local list with the same name, so these fields are not filled by it.
     */
    ArrayList<PackageItem> packageItems;
    ArrayList<String> dayLabels;
    TextView spinnerText;

    /**
     * The picker's month is zero-based, hence the +1. Neither string is padded, so month index 0
     * with day 7 gives "…-1-7" for the request and "7-1-…" for the label. Unlike onTimeSet, a new
     * date does not reload the fare.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        pickedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        displayDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        dateText.setText(displayDate);

    }

    /**
     * Builds two forms of the chosen time: "HH:mm" in 24-hour form for the request, and a 12-hour
     * label. Traces: 0:05 gives "00:05" and "12:05 AM"; 12:30 gives "12:30 PM"; 15:07 gives
     * "15:07" and "3:07 PM".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hourString = ((hourOfDay < 10) ? "0" + hourOfDay : "" + hourOfDay);
        String minuteString = ((minute < 10) ? "0" + minute : "" + minute);
        String secondString = ((second < 10) ? "0" + second : "" + second);
        String time = hourString + ":" + minuteString;
        // Only hours 13–23 are shifted down by 12. Hour 0 is shown as 12 AM and hour 12 as PM in
        // the else branch.
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            timeLabel = hourOfDay + ":" + minuteString + " PM";
        } else
            timeLabel = (hourOfDay == 0 ? 12 : hourOfDay) + ":" + minuteString + (hourOfDay == 12 ? " PM" : " AM");

        pickedTime = time;
        timeText.setText(timeLabel);
        // The fare is refreshed with the new time only once a day count exists, that is after the
        // carousel has reported a center item or loadPrice has run.
        if (!selectedDays.equals(""))
            loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_layout);
        final String[] dropdownValues = {"Cash", "Paytm"};
        // Keeps the soft keyboard closed on entry, even though sourceLocation is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // start_location and city are kept in final locals so the proceed click listener can read
        // them later. The proceed checks test the city extra itself, not the cityType chosen on
        // this screen.
        final String startLocationExtra = getIntent().getStringExtra("start_location");
        getIntent().getStringExtra("dest_location");
        final String cityExtra = getIntent().getStringExtra("city");
        getIntent().getStringExtra("trip");
        pickedTime = "";

        startLocation = "";
        destLocation = "";
        destLocation = "";
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
        sourceLocation = (EditText) findViewById(R.id.source_location);
        sourceLocation.setTypeface(typeFace);
        dateText = (TextView) findViewById(R.id.date_text);
        dateText.setTypeface(typeFace);
        // If the layout still shows the placeholder text, today is pre-filled. displayFormat gives
        // the label and requestFormat gives pickedDate, so the user can proceed without opening
        // the picker and the current date is used.
        if (dateText.getText().equals("Select Date")) {
            Calendar calendar = Calendar.getInstance();

            System.out.println("Current time => " + calendar.getTime());

            // Both patterns zero-pad day and month and use the device's default locale.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = displayFormat.format(calendar.getTime());
            String requestDate = requestFormat.format(calendar.getTime());
            dateText.setText(formattedDate);
            pickedDate = requestDate;
            displayDate = formattedDate;
        }
        priceText = (TextView) findViewById(R.id.price_show);
        priceText.setTypeface(typeFace);
        fareDetails = (TextView) findViewById(R.id.fare_details);
        fareDetails.setTypeface(typeFace);
        proceedButton = (Button) findViewById(R.id.proced_booking);
        proceedButton.setTypeface(typeFace);
        startNumberImage = (ImageView) findViewById(R.id.start_number);
        backButton = (ImageView) findViewById(R.id.backtext);
        manualButton = (Button) findViewById(R.id.manual);
        manualButton.setTypeface(typeFace);
        automaticButton = (Button) findViewById(R.id.automatic);
        automaticButton.setTypeface(typeFace);
        spinnerText = (TextView) findViewById(R.id.txt_spinnerText);

        timeText = (TextView) findViewById(R.id.date);
        timeText.setTypeface(typeFace);
        carTypeText = (TextView) findViewById(R.id.car_type_text);
        carTypeText.setTypeface(typeFace);
        carHoursText = (TextView) findViewById(R.id.car_hours_text);
        carHoursText.setTypeface(typeFace);
        carHoursText2 = (TextView) findViewById(R.id.car_hours_text2);
        carHoursText2.setTypeface(typeFace);
        costTypeText = (TextView) findViewById(R.id.cost_text_type);
        costTypeText.setTypeface(typeFace);

        pager = (ViewPager) findViewById(R.id.myviewpager2);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A negative margin of two thirds of the screen width lets the neighbouring pages overlap
        // into view. The division happens first: a width of 1000 px gives 333 * 2 = 666, so the
        // margin is -666.
        int offset = (metrics.widthPixels / 3) * 2;
        pager.setPageMargin(-offset);

        // The adapter is also added as the page-change listener on the next lines, so it gets the
        // pager's page events. setOffscreenPageLimit(3) keeps up to three pages alive on each side
        // of the current one.
        pagerAdapter = new PackagePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();

        pager.addOnPageChangeListener(pagerAdapter);
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(3);


        inCityButton = (Button) findViewById(R.id.in_city_select);
        inCityButton.setTypeface(typeFace);
        outCityButton = (Button) findViewById(R.id.out_city_select);
        outCityButton.setTypeface(typeFace);
        dateLayout = (LinearLayout) findViewById(R.id.linear_date);
        Spinner paymentSpinner = (Spinner) findViewById(R.id.payment_text);
        daysSpinner = (Spinner) findViewById(R.id.spinner_days);
        packageTypeSpinner = (Spinner) findViewById(R.id.spinner_packagetype);
        carTypeSpinner = (Spinner) findViewById(R.id.spinner_cartype);
        // Position 1 selects manual and any position from 2 up selects automatic. Position 0
        // leaves transmissionType unchanged, which keeps the default or the last button choice.
        carTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedCarPosition = carTypeSpinner.getSelectedItemPosition();
                System.out.println("spinner_cartype position" + selectedCarPosition);
                if (selectedCarPosition == 0) {
                    findViewById(android.R.id.content);

                } else if (selectedCarPosition == 1)
                    transmissionType = "manual";
                else
                    transmissionType = "automatic";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Nothing is checked or started without a connection; only the "No Internet Connection"
        // Snackbar appears. When connected, carName is derived first and the checks run in order:
        // start location, time, date, car, price, city. The first failing check shows its Snackbar
        // and ends the click.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthHelper.isConnected(getApplicationContext())) {
                    // Index 4 maps to "Truck", although carNames has only four entries.
                    if (carTypeIndex == 0) {
                        carName = "Hatchback";
                        Toast.makeText(getApplicationContext(), "CAr Name  ", Toast.LENGTH_LONG);

                        System.out.println("car name  carName=  " + carName);

                    } else if (carTypeIndex == 1) {
                        carName = "Sedan";
                    } else if (carTypeIndex == 2) {
                        carName = "SUV";
                    } else if (carTypeIndex == 3) {
                        carName = "Luxury";
                    } else if (carTypeIndex == 4) {
                        carName = "Truck";
                    }
                    // A null startLocationExtra, cityExtra or carName throws inside this block.
                    // The catch only prints the stack trace, so the click ends with no message to
                    // the user.
                    try {

                        if (startLocationExtra.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Start Location address is not getting", Snackbar.LENGTH_LONG).show();
                        }

                        else if (pickedTime.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Time", Snackbar.LENGTH_LONG).show();

                        } else if (pickedDate.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Date", Snackbar.LENGTH_LONG).show();

                        }  else if (carName.equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Car Modal", Snackbar.LENGTH_LONG).show();

                        }
                        else if (priceText.getText().toString().equals("")) {
                            Snackbar.make(findViewById(android.R.id.content), "Please select Days Package", Snackbar.LENGTH_LONG).show();

                        }
                        else if (cityExtra.equals(""))
                            Snackbar.make(findViewById(android.R.id.content), "Please select City Type", Snackbar.LENGTH_LONG).show();
                        else {

                            // The date extra joins pickedDate and pickedTime with a space, the
                            // same string loadPrice sends as from_date. The price goes out twice,
                            // as data_value and price. hours and days both carry selectedDays, and
                            // trip and days_value both carry the package name. dest_location is
                            // always empty.
                            Intent finalActivity = new Intent(PackageActivity.this, FinalAmountActivity.class);
                            finalActivity.putExtra("start_location", startLocationExtra);
                            finalActivity.putExtra("dest_location", "");
                            finalActivity.putExtra("city", cityExtra);
                            finalActivity.putExtra("trip", selectedDaysPackage);
                            finalActivity.putExtra("date", pickedDate + " " + pickedTime);
                            finalActivity.putExtra("datetoPrint", displayDate);
                            finalActivity.putExtra("timetoPrint", timeLabel);
                            finalActivity.putExtra("transmission_type", transmissionType);
                            finalActivity.putExtra("carname", carName);
                            finalActivity.putExtra("payment_type", paymentType);
                            finalActivity.putExtra("data_value", priceText.getText().toString());
                            finalActivity.putExtra("city_value", cityType);
                            finalActivity.putExtra("price", priceText.getText().toString());
                            finalActivity.putExtra("hours", selectedDays);
                            finalActivity.putExtra("days", selectedDays);
                            finalActivity.putExtra("days_value", selectedDaysPackage);
                            startActivity(finalActivity);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else
                    AuthHelper.showSnackbar(getCurrentFocus(), "No Internet Connection");


            }
        });

        // Uses the same non-empty price gate as the proceed button. It forwards the GST, total and
        // package price saved by the most recent loadPrice response, with trip fixed to "package".
        fareDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (priceText.getText().toString().equals("")) {
                        Snackbar.make(findViewById(android.R.id.content), "Please select hours First", Snackbar.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), FareDetailsActivity2.class);
                        intent.putExtra("gst", gstAmount);
                        intent.putExtra("days", selectedDays);
                        intent.putExtra("total", totalAmount);
                        intent.putExtra("package_type", selectedDaysPackage);
                        intent.putExtra("package_price", packagePriceText);
                        intent.putExtra("trip", "package");
                        startActivity(intent);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Manual is the default transmission, and its button is styled as selected before any tap
        // so the screen matches the value.
        transmissionType = "manual";
        manualButton.setTextColor(getResources().getColor(R.color.textcolor));

        manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
        automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
        if (transmissionType == "manual") {
            manualButton.setTextColor(getResources().getColor(R.color.textcolor));

            manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
            automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

            automaticButton.setBackground(null);
        }
        // Sets manual and gives the manual button the selected style and colour. The automatic
        // button is reset to the plain text colour and its background is removed.
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manualButton.isClickable()) {
                    transmissionType = "manual";
                    manualButton.setTextColor(getResources().getColor(R.color.textcolor));
                    manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    if (transmissionType == "manual") {
                        manualButton.setTextColor(getResources().getColor(R.color.textcolor));

                        manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

                        automaticButton.setBackground(null);
                    }

                }
            }
        });
        // Mirrors the manual handler: automatic gets the selected style, and manual loses its
        // background and highlight colour.
        automaticButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (automaticButton.isClickable()) {
                    transmissionType = "automatic";
                    manualButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

                    automaticButton.setTextColor(getResources().getColor(R.color.textcolor));

                    automaticButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    if (transmissionType == "automatic") {
                        manualButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

                        manualButton.setBackground(null);
                        automaticButton.setTextColor(getResources().getColor(R.color.textcolor));

                        automaticButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    }
                }
            }
        });
        // Position 0 gives "INCITY" and any other position gives "OUTCITY". This writes the same
        // cityType as the in/out city buttons, so whichever fires last decides the value sent as
        // city_value.
        packageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int selectedCarPosition = packageTypeSpinner.getSelectedItemPosition();
                System.out.println("spinner_cartype position" + selectedCarPosition);
                if (selectedCarPosition == 0)
                    cityType = "INCITY";
                else
                    cityType = "OUTCITY";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Marks in-city as chosen. The other button gets the unselected button_design background
        // rather than none, and a Toast confirms the choice.
        inCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inCityButton.isClickable()) {
                    cityType = "INCITY";
                    outCityButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    outCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));

                    inCityButton.setTextColor(getResources().getColor(R.color.textcolor));

                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    if (cityType == "INCITY") {
                        outCityButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
                        outCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));

                        inCityButton.setTextColor(getResources().getColor(R.color.textcolor));

                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    }
                    Toast.makeText(getApplicationContext(), "INCITY SELECTED", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Mirror of the in-city handler for "OUTCITY".
        outCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outCityButton.isClickable()) {
                    cityType = "OUTCITY";
                    inCityButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    outCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                    outCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    if (cityType == "OUTCITY") {
                        inCityButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        outCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                        outCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));

                    }
                    Toast.makeText(getApplicationContext(), "OUTCITY SELECTED", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Closes this screen and returns to the activity below it on the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sourceLocation.setText(startLocationExtra);
        // Opens the date picker at today's date, and the result arrives in onDateSet.
        // dismissOnPause(false) keeps the dialog open if the activity is paused while it is
        // showing.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        PackageActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.dismissOnPause(false);
                dpd.setThemeDark(false);
                dpd.vibrate(false);
                dpd.showYearPickerFirst(false);
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.setTitle("Please select a date");

                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        // Opens the time picker at the current hour and minute in 12-hour mode (the false
        // argument), and the result arrives in onTimeSet. Cancelling only shows a Toast and leaves
        // pickedTime unchanged.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        PackageActivity.this,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        false

                );
                tpd.setThemeDark(false);
                tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                tpd.vibrate(false);
                tpd.dismissOnPause(false);
                tpd.setVersion(TimePickerDialog.Version.VERSION_1);
                tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Toast.makeText(PackageActivity.this, "Cancel choosing time", Toast.LENGTH_SHORT).show();

                    }
                });
                tpd.show(getFragmentManager(), "Timepickerdialog");

            }
        });
        // Runs asynchronously, so the lists below are allocated before any response arrives. The
        // empty string is sent as the "hour" value.
        loadPackages("");
        packageItems = new ArrayList<>();
        dayLabels = new ArrayList<>();

        // Fires when the user picks a package, and the spinner also normally fires once when
        // loadPackages sets its adapter. The package name is stored and copied into spinnerText
        // first. A fare is requested only when both date and time are set; otherwise a Snackbar
        // asks for the missing one. Before any time is chosen, that initial callback therefore
        // stops at the time prompt.
        daysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("Package spinner", "package selected");
                selectedDaysPackage = adapterView.getSelectedItem().toString();
                spinnerText.setText(selectedDaysPackage);
                if (pickedDate.equals("")) {
                    Snackbar.make(findViewById(android.R.id.content), "Please Select Date", Snackbar.LENGTH_LONG).show();
                } else if (pickedTime.equals("")) {
                    Snackbar.make(findViewById(android.R.id.content), "Please Select Time", Snackbar.LENGTH_LONG).show();

                } else {
                    for (int j = 0; j <= i; j++)
                        try {
                            if (i == 0)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice1);

                            if (i == 1)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice2);
                            if (i == 2)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice3);

                            if (i == 3)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice4);
                            if (i == 4)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice5);
                            if (i == 5)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice6);
                            if (i == 6)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice7);
                            if (i == 7)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice8);
                            if (i == 8)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice9);
                            if (i == 9)
                                loadPrice(String.valueOf(selectedDays), pickedDate + " " + pickedTime, selectedDaysPackage);
                            priceText.setText(packagePrice10);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both overrides apply the Muli font and primary text colour, one to the closed spinner
        // and one to the open list rows. The casts rely on each row layout's root being a
        // TextView.
        String[] items = {"Cash", "PayTm"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, items) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
// Apply the font.
                ((TextView) v).setTypeface(font);
                ((TextView) v).setTextColor(getResources().getColor(R.color.textColorPrimary));
                return v;
            }

            ;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
// Apply the font.
                ((TextView) v).setTypeface(font);
                ((TextView) v).setTextColor(getResources().getColor(R.color.textColorPrimary));
                return v;
            }
        };
        // Replaces the drop-down row layout given to the constructor. The constructor's layout is
        // still used for the closed spinner view.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(adapter);
        // The choice is matched by substring, so paymentType becomes exactly "Cash" or "PayTm" and
        // is forwarded as payment_type.
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                paymentSelection = adapterView.getSelectedItem().toString();
                if (paymentSelection.contains("Cash"))
                    paymentType = "Cash";
                else if (paymentSelection.contains("PayTm"))
                    paymentType = "PayTm";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The carousel offers day counts 1 to 30. Its center item drives selectedDays and the fare
        // request in setupCarousel.
        CarouselAdapter carouselAdapter = new CarouselAdapter(this);
// Set up the carousel
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_horizontal);
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        setupCarousel(recyclerView, layoutManager, carouselAdapter);
    }

    /**
     * The zoom listener scales items by their distance from the center, and CenterScrollListener
     * snaps the nearest item to the center after a scroll. setHasFixedSize is used because the
     * adapter's count stays at 30. Each new center position becomes the day count for a fare
     * request.
     */
    private void setupCarousel(RecyclerView recyclerView, final CarouselLayoutManager layoutManager, final CarouselAdapter adapter) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int position) {
                if (lastCarIndex != position) {
                    final int index = adapter.indices[position];
                    // Raises the tens digit and keeps the units digit, e.g. 3 becomes 3 + 10 = 13,
                    // and 13 then becomes 3 + 20 = 23. notifyItemChanged rebinds that row.
                    adapter.indices[position] = index % 10 + (index / 10 + 1) * 10;
                    adapter.notifyItemChanged(position);
                    // The Handler binds to the main thread's looper, and a zero delay queues the
                    // runnable to run after this callback returns rather than inline.
                    final Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            // carousel positions start at 0, days start at 1
                            int day = position + 1;
                            selectedDays = String.valueOf(day);
                            try {
                                if (pickedDate.equals("")) {
                                    Snackbar.make(findViewById(android.R.id.content), "Please Select Date", Snackbar.LENGTH_LONG).show();
                                } else if (timeText.getText().toString().equals("Select Time"))
                                    Snackbar.make(findViewById(android.R.id.content), "Please Select Time", Snackbar.LENGTH_LONG).show();
                                else {
                                    System.out.println(day + " " + pickedDate + " " + pickedTime + " " + selectedDaysPackage);
                                    loadPrice(String.valueOf(day), pickedDate + " " + pickedTime, selectedDaysPackage);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    handler.postDelayed(r, 0);
                }
            }
        });
    }

    /**
     * Not registered on any spinner in this class; the anonymous listeners above handle every
     * selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts {"hour": hours} with the auth header. A progress dialog that cannot be cancelled
     * covers the screen until the callback dismisses it. On status 200, daysSpinner is filled with
     * package names and the first ten prices are stored. Any other status clears priceText and
     * shows "Try Again".
     */
    private void loadPackages(String hours) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("hour", hours);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        AlraLorApiProvider.provideApi().getPackages(AuthHelper.getAuthHeader(this), body)
                .enqueue(new retrofit2.Callback<PackagesResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<PackagesResponse> call, Response<PackagesResponse> response) {
                        progressDialog.dismiss();

                        try {
                            // The status arrives as a string and is parsed here. A null body or a
                            // non-numeric status throws, and the catch below only shows a "Try
                            // Again" Toast. The dialog has already been dismissed at that point.
                            if (Integer.parseInt(response.body().getStatus()) == 200) {
                                List<PackageItem> packageItems = response.body().getPackages();
                                ArrayList<String> values = new ArrayList<>();
                                // Every package name becomes a spinner entry, but only indices 0–9
                                // store a price. With 12 packages, the spinner shows 12 names and
                                // packagePrice1–10 hold the first ten prices.
                                for (int i = 0; i < packageItems.size(); i++) {
                                    values.add(packageItems.get(i).getName());
                                    if (i == 0) {
                                        packagePrice1 = packageItems.get(0).getPrice().toString();
                                    }
                                    if (i == 1) {
                                        packagePrice2 = packageItems.get(1).getPrice().toString();
                                    }
                                    if (i == 2) {
                                        packagePrice3 = packageItems.get(2).getPrice().toString();
                                    }
                                    if (i == 3) {
                                        packagePrice4 = packageItems.get(3).getPrice().toString();
                                    }
                                    if (i == 4) {
                                        packagePrice5 = packageItems.get(4).getPrice().toString();
                                    }
                                    if (i == 5) {
                                        packagePrice6 = packageItems.get(5).getPrice().toString();
                                    }
                                    if (i == 6) {
                                        packagePrice7 = packageItems.get(6).getPrice().toString();
                                    }
                                    if (i == 7) {
                                        packagePrice8 = packageItems.get(7).getPrice().toString();
                                    }
                                    if (i == 8) {
                                        packagePrice9 = packageItems.get(8).getPrice().toString();
                                    }
                                    if (i == 9) {
                                        packagePrice10 = packageItems.get(9).getPrice().toString();
                                    }

                                }
                                // The closed spinner uses R.layout.dropdown and the open list uses
                                // the platform row. Setting the adapter normally triggers
                                // daysSpinner's selection callback for the first entry.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                                        (getApplicationContext(), R.layout.dropdown, values);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                daysSpinner.setAdapter(dataAdapter);

                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                                View rootView = findViewById(android.R.id.content);
                                priceText.setText("");
                                Snackbar.make(rootView, "Try Again", Snackbar.LENGTH_LONG)
                                        .setAction("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        })
                                        .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                        .show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Covers network failures and responses that cannot be converted. The dialog
                    // is dismissed only if it is still showing, the price is cleared, and the
                    // Snackbar's empty-label action does nothing when clicked.
                    @Override
                    public void onFailure(retrofit2.Call<PackagesResponse> call, Throwable t) {
                        t.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        View rootView = findViewById(android.R.id.content);
                        priceText.setText("");
                        Snackbar.make(rootView, "Try Again", Snackbar.LENGTH_LONG)
                                .setAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                .show();
                    }
                });
    }


    /**
     * Sends days, from_date ("date time") and trip_type with the auth header. Each call shows its
     * own blocking dialog, so overlapping calls stack dialogs that are each closed by their own
     * callback.
     */
    private void loadPrice(String days, String fromDate, String tripType) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("days", days);
        body.put("from_date", fromDate);
        body.put("trip_type", tripType);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Setting this before the request means a later onTimeSet reload reuses the same day count
        // even if the request fails.
        selectedDays = days;

        AlraLorApiProvider.provideApi().getFareDetails(AuthHelper.getAuthHeader(this), body)
                .enqueue(new retrofit2.Callback<FareDetails>() {
                    @Override
                    public void onResponse(retrofit2.Call<FareDetails> call, Response<FareDetails> response) {
                        try {
                            // A null body throws here. The catch then dismisses the dialog, and
                            // priceText and the saved fare fields stay as they were.
                            int status = response.body().getStatus();
                            String totalPrice = String.valueOf(response.body().getTotalPrice());
                            System.out.println("Price status in package" + response.body().getStatus());
                            System.out.println("Price status in package responce " + new com.google.gson.Gson().toJson(response.body()));

                            // These three fields are saved before the status is checked, so a
                            // non-200 response still overwrites the values the fare-details screen
                            // forwards. The same response also clears the price, which blocks that
                            // screen from opening.
                            packagePriceText = String.valueOf(response.body().getPackagePrice());
                            totalAmount = String.valueOf(response.body().getTotalPrice());
                            gstAmount = String.valueOf(response.body().getGst());

                            // Only status 200 shows the total. Any other status clears priceText,
                            // which blocks both the proceed and fare-details handlers until a
                            // later request succeeds.
                            if (status == 200)
                                priceText.setText(totalPrice);
                            else {
                                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                                priceText.setText("");
                                Snackbar.make(findViewById(android.R.id.content), "Try Again", Snackbar.LENGTH_LONG)
                                        .setAction("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        })
                                        .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                        .show();
                            }
                            // Dismissal is posted to the main thread's queue with no delay, so it
                            // runs after this callback has finished updating the views.
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                }


                            };
                            handler.postDelayed(r, 0);
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }

                    // Same failure handling as in loadPackages: the dialog is dismissed if
                    // showing, the price is cleared and a "Try Again" Snackbar is shown.
                    @Override
                    public void onFailure(retrofit2.Call<FareDetails> call, Throwable t) {
                        t.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        View rootView = findViewById(android.R.id.content);
                        priceText.setText("");
                        Snackbar.make(rootView, "Try Again", Snackbar.LENGTH_LONG)
                                .setAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                .show();
                    }
                });
    }

    /**
     * A static nested class, so it holds no reference to the activity. It caches the label view
     * c_item_1 so each bind does not have to look it up again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.c_item_1);
        }
    }

    /**
     * A fixed list of 30 carousel items labelled "1" to "30". Position p shows labels[p], which is
     * p + 1, the same day number setupCarousel derives from the center position.
     */
    private static final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Random random = new Random();
        private final String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
        private final int[] colors;
        private final int[] indices;
        private int itemCount = 30;
        private Context context;
        LayoutInflater inflater;

        /**
         * The inflater comes from the given context's system service and is reused for every
         * onCreateViewHolder call.
         */
        CarouselAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            colors = new int[30];
            indices = new int[30];
            for (int i = 0; i < 14; i++) {
                colors[i] = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                indices[i] = i;
            }
        }

        @Override
        public int getItemCount() {
            // itemCount is 30, matching the length of labels, so labels[position] in
            // onBindViewHolder stays in range.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).titleText.setText(labels[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new row is wrapped in an ItemViewHolder, which onBindViewHolder casts back to
            // set the label.
            View view = inflater.inflate(R.layout.item_view, null);
            return new ItemViewHolder(view);
        }
    }
}
