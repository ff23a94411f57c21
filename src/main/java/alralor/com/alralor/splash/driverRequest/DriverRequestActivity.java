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
import android.support.v7.widget.as;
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
    public static String transmissionType = "", selectedItem, time = "", date = "", selectedCarType;
    public static String carTypeSelection = "", hours = "", startLocation, destLocation, city, trip;

    public static TextView dateView, dateText;
    public static String dateLabel, timeLabel, carName, price, total, nightCharge, onewayCharge, gst;
    public static int carIndex;
    public static Activity currentActivity = null;
    static TextView priceView;
    public static ImageView carImage;
    public static TextView carTypeView;
    public static int[] carImages = new int[]{R.mipmap.hatch, R.mipmap.sedan, R.mipmap.suv, R.mipmap.premi, R.mipmap.truck};
    public static String[] carTypes = new String[]{"Hatchback", "Sedan", "SUV", "Luxury", "Truck"};
    public static int carImageCount = carImages.length;
    public static int carTypeCount = carImages.length;
    EditText sourceEdit, destEdit;
    Button proceedButton;
    TextView fareDetailsView, carHoursView, costTypeView, priceRateView;
    ImageView backButton, startNumberView;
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

    private void fetchPrice(String hours, String date, String trip) {

        Map<String, Object> map = new HashMap<>();
        map.put("hours", hours);
        map.put("from_date", date);
        map.put("trip_type", trip);
        this.hours = hours;
        final ProgressDialog progressDialog = new ProgressDialog(DriverRequestActivity.this, R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        AlraLorApiProvider.provideApi().getFareDetails(AuthHelper.getAuthHeader(this), map)
                .enqueue(new Callback<FareDetails>() {

                    @Override
                    public void onResponse(Call<FareDetails> call, Response<FareDetails> response) {

                        progressDialog.dismiss();
                        priceView.setText("         ");

                        try {
                            int status = response.c().getStatus();
                            int hourprice = response.c().getHourPrice();
                            String totalPrice = String.valueOf(response.c().getTotalPrice());
                            System.out.println("Price status in Driver request" + response.c().getStatus());
                            System.out.println("Price status in Driver request getHourPrice " + hourprice);

                            System.out.println("Price status in Driver request responce " + new com.google.a.e().a(response.c()));

                            price = String.valueOf(response.c().getHourPrice());
                            gst = String.valueOf(response.c().getGst());

                            total = String.valueOf(response.c().getTotalPrice());

                            onewayCharge = String.valueOf(response.c().getOnewayCharges());
                            nightCharge = String.valueOf(response.c().getNightCharges());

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
                                        }).e(getResources().getColor(R.color.colorPrimary));

                                snackbar.a();
                            }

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
                                    }).e(getResources().getColor(R.color.colorPrimary));

                            snackbar.a();

                        }

                    }

                    @Override
                    public void onFailure(Call<FareDetails> call, Throwable t) {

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
                                }).e(getResources().getColor(R.color.colorPrimary));

                        snackbar.a();

                    }

                });

    }

    // your date picker listener
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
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
        dateText.setText(dateLabel + "" + "Select Time");

        PreferenceStore.save(getApplicationContext(), "date", date);

        Calendar calendarTime = Calendar.getInstance();
        timePicker = TimePickerDialog.newInstance(this, calendarTime.get(Calendar.HOUR_OF_DAY), calendarTime.get(Calendar.MINUTE), false);
        timePicker.a(false);
        timePicker.b(getResources().getColor(R.color.colorPrimary));
        timePicker.b(false);
        timePicker.c(false);
        timePicker.setVersion(TimePickerDialog.Version.VERSION_1);


        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, 0);

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        int minutes = now.get(Calendar.MINUTE);
        minutes = minutes + 45;
        int currenthour = 0;
        if (minutes > 60) {
            currenthour = hour + 1;
        } else {
            currenthour = hour + 0;
        }
        System.out.println("Date  " + todayDay + "todayDate  " + selectedDay);
        if (todayDay == selectedDay) {
            timePicker.a(currenthour, minutes, 0);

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

        if (hourOfDay > 12) {
            hourOfDay = hourOfDay - 12;
            timeLabel = hourOfDay + ":" + minuteString + " " + AM_PM;
        } else {
            timeLabel = hourOfDay + ":" + minuteString + " " + AM_PM;
        }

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

    public List<String> buildHourList(int max) {
        List<String> listArray = new ArrayList<String>();
        for (int i = 2; i < max; i++) {
            listArray.add(String.valueOf(i));
        }
        return listArray;
    }

    public void showInternetError() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this,
                R.style.MyAlertDialogStyle);

        // set title
        alertDialogBuilder.a("Internet Connection");
        // set dialog message
        alertDialogBuilder.b("Please Check Your Internet Connection");
        alertDialogBuilder.a("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.b();

        // show it
        if (alertDialog.isShowing())
            alertDialog.dismiss();
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_layout);
        currentActivity = this;
        Intent intent = getIntent();
        startLocation = intent.getStringExtra("start_location");
        destLocation = intent.getStringExtra("dest_location");
        city = intent.getStringExtra("city");
        Intent intent1 = getIntent();
        trip = intent1.getStringExtra("trip");
        selectedItem = "";
        selectedCarType = "";
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Muli.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Bold.ttf");
        sourceEdit = findViewById(R.id.source_location);
        sourceEdit.setTypeface(regularFont);
        destEdit = findViewById(R.id.destination_location);
        destEdit.setTypeface(regularFont);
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
        payGroup = (RadioGroup) findViewById(R.id.radio_pay);
        cashRadio = findViewById(R.id.radio_cash);
        paytmRadio = findViewById(R.id.radio_paytm);

        cashRadio.setTypeface(regularFont);
        paytmRadio.setTypeface(regularFont);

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

        if (!date.equals("") && !time.equals("")) {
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


        fareDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (priceView.getText().toString().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours First", Snackbar.LENGTH_LONG).a();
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

                if (!AuthHelper.isConnected(getApplicationContext())) {
                    showInternetError();
                    return;
                }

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
                    if (sourceEdit.getText().toString().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please enter start location", Snackbar.LENGTH_LONG).a();
                    } else if (time.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Time", Snackbar.LENGTH_LONG).a();
                    } else if (date.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Date", Snackbar.LENGTH_LONG).a();
                    } else if (transmissionType.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).a();
                    } else if (carTypeView.getText().toString().equals("Select CarType")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Car & Transmission Type", Snackbar.LENGTH_LONG).a();
                    } else if (trip.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Trip data is not getting", Snackbar.LENGTH_LONG).a();
                    } else if (city.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "City data not getting properly", Snackbar.LENGTH_LONG).a();
                    } else if (priceView.getText().toString().equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours", Snackbar.LENGTH_LONG).a();
                    } else if (priceView.getText().toString().equals("0")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please select hours", Snackbar.LENGTH_LONG).a();
                    } else {
                        Intent intent = new Intent(DriverRequestActivity.this, FinalAmountActivity.class);
                        intent.putExtra("start_location", sourceEdit.getText().toString());
                        intent.putExtra("dest_location", destEdit.getText().toString());
                        intent.putExtra("city", city);
                        intent.putExtra("trip", trip);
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

        sourceEdit.setText(startLocation);
        destEdit.setText(destLocation);
        try {
            if (destLocation.length() > 0 && destLocation.length() != 0) {
                destEdit.setVisibility(View.VISIBLE);
            } else {
                destEdit.setVisibility(View.GONE);
            }
            destEdit.setText(destLocation);
        } catch (Exception e) {

        }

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
                date.c(false);
                date.a(false);
                date.b(false);
                date.d(false);

                Calendar min = Calendar.getInstance();
                min.add(Calendar.DAY_OF_MONTH, 0);
                Calendar max = Calendar.getInstance();
                max.add(Calendar.DAY_OF_MONTH, 25);
                date.a(min);
                date.b(max);
                date.b(getResources().getColor(R.color.colorPrimary));
                date.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        String[] paymentTypes = new String[]{
                "Cash",
                "PayTm"
        };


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
        pickerLayoutManager.d(true);
        pickerLayoutManager.a(0.66f);
        pickerLayoutManager.b(0.9f);

        // Sets an adapter on the RecyclerView
        hourAdapter = new
                PickerAdapter(this, buildHourList(15), hourList);
        as snapHelper = new as();
        snapHelper.a(hourList);
        hourList.setLayoutManager(pickerLayoutManager);
        hourList.setAdapter(hourAdapter);
        pickerLayoutManager.e(1);
        pickerLayoutManager.a(new PickerLayoutManager.a() {
            @Override
            public void a(View view) {

                hours = ((TextView) view).getText().toString();
                proceedButton.setEnabled(false);
                try {
                    if (date.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Date", Snackbar.LENGTH_LONG).a();
                    } else if (time.equals("")) {
                        View v = findViewById(android.R.id.content);
                        Snackbar.make(v, "Please Select Time", Snackbar.LENGTH_LONG).a();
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


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = parent.getItemAtPosition(position).toString();
        Toast.makeText(parent.getContext(), "Selected: " + selectedItem, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("date_time", DriverRequestActivity.time);
        outState.putSerializable("selected_date", DriverRequestActivity.date);
        outState.putSerializable("timetoPrint", DriverRequestActivity.timeLabel);
    }
}
