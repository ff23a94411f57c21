/*
 * Shows a day-based fare breakdown from string extras: the number of days, the day charge, the
 * package type and price, GST and the total. Every widget gets the same asset font and the values
 * are written in as received. The package rows are hidden for outstation trips, and the close
 * button finishes the screen.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import alralor.com.alralor.R;

public class FareDetailsActivity2 extends Activity {

private Button fareDetailsButton, closeButton;
    private TextView daysLabel, daysValue, gstLabel, gstValue, totalLabel, totalValue, packageTextLabel,
            packageTypeValue, packageLabel, packageAmountValue;
    /**
     * trip's "" default is overwritten in onCreate by getStringExtra, which returns null when the
     * caller sends no "trip" extra.
     */
    private String days, gst, total, packageType, packagePrice, trip = "", dayCharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare_details_layout2);

        days = getIntent().getStringExtra("days");
        gst = getIntent().getStringExtra("gst");
        total = getIntent().getStringExtra("total");
        trip = getIntent().getStringExtra("trip");
        dayCharge = getIntent().getStringExtra("dayCharge");
        packageType = getIntent().getStringExtra("package_type");
        packagePrice = getIntent().getStringExtra("package_price");

        closeButton = (Button) findViewById(R.id.close_button);
        fareDetailsButton = (Button) findViewById(R.id.fare_details);
        daysLabel = (TextView) findViewById(R.id.txt_days);
        daysValue = (TextView) findViewById(R.id.txt_days_value);
        packageTextLabel = (TextView) findViewById(R.id.txt_package_text);
        packageTypeValue = (TextView) findViewById(R.id.txt_package_type);
        packageLabel = (TextView) findViewById(R.id.txt_package);
        packageAmountValue = (TextView) findViewById(R.id.txt_package_amount);
        gstLabel = (TextView) findViewById(R.id.txt_gst_charges);
        gstValue = (TextView) findViewById(R.id.txt_gst_charges_value);
        totalLabel = (TextView) findViewById(R.id.txt_total_charges);
        totalValue = (TextView) findViewById(R.id.txt_total_charges_value);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
        closeButton.setTypeface(font);
        fareDetailsButton.setTypeface(font);
        daysLabel.setTypeface(font);
        daysValue.setTypeface(font);
        packageTextLabel.setTypeface(font);
        packageTypeValue.setTypeface(font);
        packageLabel.setTypeface(font);
        packageAmountValue.setTypeface(font);
        gstLabel.setTypeface(font);
        gstValue.setTypeface(font);
        totalLabel.setTypeface(font);
        totalValue.setTypeface(font);

        // The days count goes into the label, so days "3" reads "3 Days", while the value column
        // shows dayCharge with no prefix.
        daysLabel.setText(days + " Days");
        daysValue.setText(dayCharge);
        gstValue.setText(gst);
        // GST and the package type are shown as sent; only the total and the package price get the
        // "Rs " prefix.
        totalValue.setText("Rs " + total);
        packageTypeValue.setText(packageType);
        packageAmountValue.setText("Rs " + packagePrice);

        try {
            // Only an exact, case-sensitive "outstation" hides the four package views. A null trip
            // throws here, the catch prints the trace and the package rows stay visible.
            if (trip.equals("outstation")) {
                packageTextLabel.setVisibility(View.GONE);
                packageTypeValue.setVisibility(View.GONE);
                packageLabel.setVisibility(View.GONE);
                packageAmountValue.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
