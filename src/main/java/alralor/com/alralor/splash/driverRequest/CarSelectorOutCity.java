/*
 * Offers a pager of car types plus a Manual/Automatic toggle, and reports the choice through
 * static fields of OutCityDaysActivity instead of returning a result. onCreate applies the font,
 * narrows the page margin from the display width, and uses OutCityPagerAdapter as both adapter and
 * page-change listener. The toggle handlers keep OutCityDaysActivity.transmissionType and the
 * button styles in step. The OK handler converts carIndex into a car name, writes the combined
 * text to OutCityDaysActivity.carTypeView and finishes. carTypeView must be set before OK is
 * pressed, because it is used unchecked.
 */
package alralor.com.alralor.splash.driverRequest;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;

public class CarSelectorOutCity  extends FragmentActivity
{
	/**
	 * Static and reassigned on every onCreate, so it refers to the pager of the most recent
	 * instance.
	 */
	public static ViewPager viewPager;
	public OutCityPagerAdapter adapter;
	Button manualButton,automaticButton , okButton;
	TextView carTypeText;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_viewpager);

		Typeface fontMuli2 = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
		viewPager = (ViewPager)findViewById(R.id.myviewpager);
		carTypeText = (TextView)findViewById(R.id.car_type_text);
		automaticButton = (Button)findViewById(R.id.btn_automatic);
		manualButton = (Button)findViewById(R.id.btn_manual);
		okButton= (Button)findViewById(R.id.btn_ok);
		automaticButton.setTypeface(fontMuli2);
		manualButton.setTypeface(fontMuli2);
		okButton.setTypeface(fontMuli2);
		carTypeText.setTypeface(fontMuli2);


		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Integer division makes this half the display width: 720 pixels gives 2 * 180 = 360, so
		// the margin becomes -360.
		int offset = 2 * (width / 4);

		// Negative margin lets the neighbouring pages show beside the current one
		viewPager.setPageMargin(-offset);

		adapter = new OutCityPagerAdapter(this,getSupportFragmentManager());

		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Page changes reach the adapter as well as the pager.
		viewPager.addOnPageChangeListener(adapter);
		viewPager.setCurrentItem(0);
		// Up to five pages on either side of the current one stay created, which avoids rebuilding
		// them while swiping.
		viewPager.setOffscreenPageLimit( 5 );
		// Every opening resets the shared transmission type to Manual and drops the previous
		// choice.
		OutCityDaysActivity.transmissionType = "Manual" ;
		manualButton.setTextColor(getResources().getColor(R.color.textcolor));
		manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
		automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
		if(OutCityDaysActivity.transmissionType.equalsIgnoreCase("Manual")){
			manualButton.setTextColor(getResources().getColor(R.color.textcolor));
			manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
			automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

			// Removing the Automatic background leaves Manual as the only button drawn as
			// selected.
			automaticButton.setBackground(null);
		}
		manualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OutCityDaysActivity.transmissionType = "Manual" ;
				manualButton.setTextColor(getResources().getColor(R.color.textcolor));
				manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
				automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

				if(OutCityDaysActivity.transmissionType.equalsIgnoreCase("Manual")){
					manualButton.setTextColor(getResources().getColor(R.color.textcolor));
					manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
					automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

					automaticButton.setBackground(null);
				}

			}
		});
		automaticButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shared field is set before restyling. Automatic takes the selected drawable
				// and colour, and the Manual background is cleared.
				OutCityDaysActivity.transmissionType = "Automatic" ;
				manualButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
				automaticButton.setTextColor(getResources().getColor(R.color.textcolor));
				automaticButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
				if(OutCityDaysActivity.transmissionType.equalsIgnoreCase("Automatic")){
					manualButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
					manualButton.setBackground(null);
					automaticButton.setTextColor(getResources().getColor(R.color.textcolor));
					automaticButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
				}
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With an empty transmission type no name or label is written, but the finish
				// below still runs.
				if(!OutCityDaysActivity.transmissionType.equals("")){
					// Indices 0 to 4 become Hatchback, Sedan, SUV, Luxury and Truck, and other
					// values change nothing. Manual with index 4 gives the label Manual - Truck.
					if(OutCityDaysActivity.carIndex==0){
						OutCityDaysActivity.carName="Hatchback";
						OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);
						Toast.makeText(CarSelectorOutCity.this.getApplicationContext(), "CAr Name  ",Toast.LENGTH_LONG);
						System.out.println("car name  carName=  " +OutCityDaysActivity.carName);

					}else if (OutCityDaysActivity.carIndex==1){
						OutCityDaysActivity.carName="Sedan";
						OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);


					}else if (OutCityDaysActivity.carIndex==2){
						OutCityDaysActivity.carName="SUV";
						OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);


					}else if (OutCityDaysActivity.carIndex==3){
						OutCityDaysActivity.carName="Luxury";
						OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);


					}else if (OutCityDaysActivity.carIndex==4){
						OutCityDaysActivity.carName="Truck";
						OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);


					}

				}

				// Closes the selector on every OK press, whichever branch ran.
				finish();

			}
		});


	}


}
