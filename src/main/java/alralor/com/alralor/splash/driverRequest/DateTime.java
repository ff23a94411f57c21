/*
 * Lets the user choose a time slot for a date passed in by the launching intent, with an AM/PM
 * toggle stored in the static selectedPeriod. onCreate binds the views and shows the date text. It
 * then logs the current time and the time 45 minutes later, defaults the toggle to AM, and finally
 * registers the activity as the OK button's listener. Pressing OK goes to onClick, which reads the
 * checked radio button of timeGroup and shows its text in a toast. SelectDateTime is a separate
 * path: it opens an AlertDialog with date and time pickers and formats the picked values when its
 * set button is pressed.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import alralor.com.alralor.R;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTime extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	RadioGroup timeGroup;
	RadioButton timeRadio0, timeRadio1, timeRadio2, timeRadio3,timeRadio4,timeRadio5,timeRadio6,timeRadio7,timeRadio8,timeRadio9,timeRadio10,timeRadio11 ;

	Button okButton,amButton,pmButton;
	TextView dateText;
	/**
	 * Static, so other classes can read the last period chosen here; it holds AM or PM once
	 * onCreate has run.
	 */
	public static String selectedPeriod = "";

	/**
	 * Public, returning void and taking a View, which is the signature Android needs for a handler
	 * named by android:onClick in a layout.
	 */
	public void SelectDateTime(View view)
	{
		// The dialog layout is inflated fresh on each call, so no picker state carries over
		// between calls.
		final View dialogView = View.inflate(this, R.layout.date_time,
				null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		dialogView.findViewById(R.id.datetimeset).setOnClickListener(
				new View.OnClickListener()
				{
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v)
					{
						DatePicker datePicker = (DatePicker) dialogView
								.findViewById(R.id.datepicker);
						TimePicker timePicker = (TimePicker) dialogView
								.findViewById(R.id.timepicker);

						// Combines the picked date with the picker's hour and minute. Seconds are
						// zero, so the HH:mm:ss text below always ends in :00.
						Calendar calendar = new GregorianCalendar(datePicker
								.getYear(), datePicker.getMonth(), datePicker
								.getDayOfMonth(), timePicker.getCurrentHour(),
								timePicker.getCurrentMinute());

						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

						String selectedTime = sdf.format(calendar.getTime());
						int day = datePicker.getDayOfMonth();
						int month = datePicker.getMonth();
						int year = datePicker.getYear();
						// The Date constructor counts years from 1900 and months from 0, matching
						// the zero-based month DatePicker returns, so month 0 is formatted as 01.
						Date date = new Date(year - 1900, month, day);
						String strDateFormat = "MM-dd-yyyy";
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								strDateFormat);
						String formattedDate = dateFormat.format(date);
						dialog.dismiss();

					}
				});
		dialog.setView(dialogView);
		dialog.show();

	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View vw) {
		if (vw==okButton) {
			try{
				// With nothing checked the id is -1 and findViewById returns null. The getText
				// call then throws the NullPointerException caught below, which asks the user to
				// pick a time.
				int selectedId = timeGroup.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) findViewById(selectedId);
				Toast.makeText(DateTime.this, "Time : " + radioButton.getText(), Toast.LENGTH_LONG).show();
			}
			catch(NullPointerException e){
				Toast.makeText(DateTime.this , "Please Select Time", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

	}

	@Override
	public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_dialog);
		amButton = (Button)findViewById(R.id.btn_am);
		pmButton = (Button)findViewById(R.id.btn_pm);
		dateText = (TextView)findViewById(R.id.txt_date);
		timeGroup = (RadioGroup)findViewById(R.id.radio_time);
		timeRadio0 = (RadioButton)findViewById(R.id.radio0);
		timeRadio1 = (RadioButton)findViewById(R.id.radio1);
		timeRadio2 = (RadioButton)findViewById(R.id.radio2);
		timeRadio3 = (RadioButton)findViewById(R.id.radio3);
		timeRadio4 = (RadioButton)findViewById(R.id.radio4);
		timeRadio5 = (RadioButton)findViewById(R.id.radio5);
		timeRadio6 = (RadioButton)findViewById(R.id.radio6);
		timeRadio7 = (RadioButton)findViewById(R.id.radio7);
		timeRadio8 = (RadioButton)findViewById(R.id.radio8);
		timeRadio9 = (RadioButton)findViewById(R.id.radio9);
		timeRadio10 = (RadioButton)findViewById(R.id.radio10);
		timeRadio11 = (RadioButton)findViewById(R.id.radio11);

		// Defaults to 0 when the extra is absent; it is compared with today's day of the month
		// further down.
		int todayDate = getIntent().getIntExtra("todayDay", 0);
		final String datetoPrint = getIntent().getStringExtra("datetoPrint");
		// Concatenating with an empty string turns a missing datetoPrint extra into the text null
		// instead of throwing.
		dateText.setText(""+datetoPrint);
		Calendar now = Calendar.getInstance();
		int currentDate = now.get(Calendar.DATE);
		System.out.println("Activity Date  " + currentDate + "todayDate  " + todayDate);
		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time : " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
		// Hour and minute are not zero-padded, so 9:05 becomes the text 9:5.
		String currentTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
		// Calendar carries overflow into the hour and day, so 23:30 plus 45 minutes reads 0:15.
		calendar.add(Calendar.MINUTE, 45);
		System.out.println("Adding 45 minutes : " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
		String laterTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			Date parsedTime = sdf.parse(currentTime);
		} catch (Exception e) {
			e.printStackTrace();
		}


		 // The period resets to AM on each creation, and the AM button is styled as selected to
		 // match.
		 selectedPeriod = "AM" ;
		amButton.setTextColor(getResources().getColor(R.color.textcolor));
		amButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
		pmButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
		if(selectedPeriod == "AM"){
			amButton.setTextColor(getResources().getColor(R.color.textcolor));
			amButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
			pmButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
			pmButton.setBackground(null);
		}
		amButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Writes the static period before restyling, then clears the PM background so only
				// AM looks selected.
				if (amButton.isClickable()){
					DateTime.selectedPeriod = "AM" ;
					amButton.setTextColor(getResources().getColor(R.color.textcolor));
					amButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
					pmButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

					if(selectedPeriod== "AM"){
						amButton.setTextColor(getResources().getColor(R.color.textcolor));
						amButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
						pmButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

						pmButton.setBackground(null);
					}
				}


			}
		});
		pmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pmButton.isClickable()){
					// Choosing PM reverses the styles: PM gets the selected drawable and colour,
					// and the AM background is removed.
					DateTime.selectedPeriod = "PM" ;
					amButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
					pmButton.setTextColor(getResources().getColor(R.color.textcolor));
					pmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
					if(selectedPeriod == "PM"){
						amButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
						amButton.setBackground(null);
						pmButton.setTextColor(getResources().getColor(R.color.textcolor));
						pmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
					}
				}


			}
		});

		// The check compares only day-of-month numbers, so the same day number in a different
		// month also matches.
		if (currentDate==todayDate){
			System.out.println("localtime check");
		}
		Date currentLocalTime = Calendar.getInstance().getTime();
		// Uses a 24-hour clock with zero padding, unlike the hand-built strings above, so 9:05
		// prints as 09:05.
		DateFormat date = new SimpleDateFormat("HH:mm");
		String localTime = date.format(currentLocalTime);
		System.out.println("localtime " + localTime);



		okButton = (Button) findViewById(R.id.ok);
		try{
			// Registers the activity itself, so OK presses are handled by the onClick method
			// above.
			okButton.setOnClickListener(this);
		}	catch(NullPointerException e){
			e.printStackTrace();
			Toast.makeText(DateTime.this , "Please Select Time", Toast.LENGTH_LONG).show();
		}
	}
}
