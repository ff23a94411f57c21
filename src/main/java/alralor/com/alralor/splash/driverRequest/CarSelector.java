/*
 * Presents car types as pages of a ViewPager next to a Manual/Automatic toggle, and passes the
 * result back through static fields of DriverRequestActivity rather than an activity result.
 * onCreate applies the font, sets a negative page margin derived from the screen width, and
 * installs CarSelectorPagerAdapter as both the adapter and the page-change listener. The toggle
 * handlers write transmissionType and restyle the buttons. The OK handler turns carIndex into a
 * car name, writes the combined label into DriverRequestActivity.carTypeView and closes. That view
 * must already exist when OK is pressed, because it is used without a check.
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

public class CarSelector  extends FragmentActivity
{
	/**
	 * Static, so other classes can reach the pager of the latest CarSelector instance; each
	 * onCreate reassigns it.
	 */
	public static ViewPager viewPager;
	public CarSelectorPagerAdapter adapter;
	Button manualButton,automaticButton , okButton;
	TextView carTypeText;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_viewpager);

		// One typeface is loaded from assets and shared by all four text views below.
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
		// Integer division makes this half the screen width: a 1080-pixel display gives 2 * 270 =
		// 540, and a 1082-pixel one also gives 540.
		int offset = 2 * (width / 4);

		// Negative margin lets the neighbouring pages show beside the current one
		viewPager.setPageMargin(-offset);

		adapter = new CarSelectorPagerAdapter(this,getSupportFragmentManager());


		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The adapter also receives page-change events, not only the pager.
		viewPager.addOnPageChangeListener( adapter);
		viewPager.setCurrentItem( 0 );
		// Keeps up to five pages on each side of the current one alive, so they are not rebuilt
		// while swiping.
		viewPager.setOffscreenPageLimit( 5 );
        // Manual is the default each time this screen opens, replacing any earlier choice left in
        // the shared field.
        DriverRequestActivity.transmissionType = "Manual" ;
		manualButton.setTextColor(getResources().getColor(R.color.textcolor));
		manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
		automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
		if(DriverRequestActivity.transmissionType.equalsIgnoreCase("Manual")){
			manualButton.setTextColor(getResources().getColor(R.color.textcolor));
			manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
			automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

			// Clearing the Automatic background leaves only Manual drawn as selected.
			automaticButton.setBackground(null);
		}
		manualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shared field is written before restyling, so the OK handler sees the new
				// choice.
				DriverRequestActivity.transmissionType = "Manual" ;
				manualButton.setTextColor(getResources().getColor(R.color.textcolor));
				manualButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
				automaticButton.setTextColor(getResources().getColor(R.color.textColorPrimary));

				if(DriverRequestActivity.transmissionType.equalsIgnoreCase("Manual")){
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
				// Selecting Automatic swaps the styles: Automatic gets the selected drawable and
				// colour, and Manual loses its background.
				DriverRequestActivity.transmissionType = "Automatic" ;
				manualButton.setTextColor(getResources().getColor(R.color.textColorPrimary));
				automaticButton.setTextColor(getResources().getColor(R.color.textcolor));
				automaticButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
				if(DriverRequestActivity.transmissionType.equalsIgnoreCase("Automatic")){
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

				// An empty transmission type skips the labelling, but the screen still closes
				// below.
				if(!DriverRequestActivity.transmissionType.equals("")){
					// carIndex 0 to 4 maps to Hatchback, Sedan, SUV, Luxury and Truck, and any
					// other value leaves carName and the label unchanged. With Automatic and index
					// 2 the label reads Automatic - SUV.
					if(DriverRequestActivity.carIndex==0){
						DriverRequestActivity.carName="Hatchback";
						DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);
						Toast.makeText(CarSelector.this.getApplicationContext(), "CAr Name  ",Toast.LENGTH_LONG);
						System.out.println("car name  carName=  " +DriverRequestActivity.carName);

					}else if (DriverRequestActivity.carIndex==1){
						DriverRequestActivity.carName="Sedan";
						DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);


					}else if (DriverRequestActivity.carIndex==2){
						DriverRequestActivity.carName="SUV";
						DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);


					}else if (DriverRequestActivity.carIndex==3){
						DriverRequestActivity.carName="Luxury";
						DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);


					}else if (DriverRequestActivity.carIndex==4){
						DriverRequestActivity.carName="Truck";
						DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);


					}

				}

				// Runs on every OK press, whichever branch was taken, and closes the selector.
				finish();

			}
		});


	}


}
