/*
 * Shows an hourly fare breakdown passed in as string extras. It reads the hours, price, night
 * charge, one-way charge, GST and total, styles every widget with one bundled font and fills the
 * rows. It then hides the night and one-way rows when their amounts are absent. Nothing is
 * computed here: every amount is displayed as the caller sent it, most with a rupee prefix. The
 * close button just finishes the screen.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import alralor.com.alralor.R;

public class FareDetailsActivity extends Activity {

private Button fareDetailsButton, closeButton;
    private TextView hoursLabel, hoursValue, onewayChargeLabel, onewayChargeValue, onewayChargeNote, nightChargeLabel,
            nightChargeValue, gstLabel, gstValue, totalLabel, totalValue, subTotalLabel,subTotalValue;
    /**
     * Raw intent extras; any of them is null when the caller omits its key, and none is parsed as
     * a number.
     */
    private String hours, gst, total, nightCharge, onewayCharge, price;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare_details_layout);

        hours = getIntent().getStringExtra("hours");
        gst = getIntent().getStringExtra("gst");
        total = getIntent().getStringExtra("total");
        price = getIntent().getStringExtra("price");
        nightCharge = getIntent().getStringExtra("nightCharge");
        onewayCharge = getIntent().getStringExtra("onewayCharge");
        System.out.println("nightCharge    " + nightCharge);
        System.out.println("onewayCharge   " + onewayCharge);
        System.out.println("gst     " + gst);

        closeButton = (Button) findViewById(R.id.close_button);
        fareDetailsButton = (Button) findViewById(R.id.fare_details);
        hoursLabel = (TextView) findViewById(R.id.text_hours);
        hoursValue = (TextView) findViewById(R.id.text_hours_value);
        nightChargeLabel = (TextView) findViewById(R.id.text_night_charges);
        nightChargeValue = (TextView) findViewById(R.id.text_night_charges_value);
        onewayChargeLabel = (TextView) findViewById(R.id.text_oneway_charges);
        onewayChargeValue = (TextView) findViewById(R.id.text_oneway_charges_value);
        onewayChargeNote = (TextView) findViewById(R.id.text_oneway_charges_note);
        subTotalLabel = (TextView) findViewById(R.id.text_sub_total);
        subTotalValue = (TextView) findViewById(R.id.text_sub_total_charges);
        gstLabel = (TextView) findViewById(R.id.text_gst_charges);
        gstValue = (TextView) findViewById(R.id.text_gst_charges_value);
        totalLabel = (TextView) findViewById(R.id.text_total_charges);
        totalValue = (TextView) findViewById(R.id.text_total_charges_value);

        // The font is loaded from the app's assets once and shared by all fifteen widgets below.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli2.ttf");
        closeButton.setTypeface(font);
        fareDetailsButton.setTypeface(font);
        hoursLabel.setTypeface(font);
        hoursValue.setTypeface(font);
        nightChargeLabel.setTypeface(font);
        nightChargeValue.setTypeface(font);
        onewayChargeLabel.setTypeface(font);
        onewayChargeValue.setTypeface(font);
        onewayChargeNote.setTypeface(font);
        subTotalLabel.setTypeface(font);
        subTotalValue.setTypeface(font);
        gstLabel.setTypeface(font);
        gstValue.setTypeface(font);
        totalLabel.setTypeface(font);
        totalValue.setTypeface(font);
        // The one-way note is hidden unconditionally, before any check on the one-way charge
        // itself.
        onewayChargeNote.setVisibility(View.GONE);

        hoursValue.setText(hours);
        // The subtotal row is labelled with the hour count, so hours "4" and price "800" read "4
        // Hours" and "Rs 800".
        subTotalLabel.setText(hours+" Hours");
        subTotalValue.setText("Rs "+price);
        nightChargeValue.setText("Rs " + nightCharge);
        onewayChargeValue.setText("Rs " + onewayCharge);
        // GST is shown without the "Rs " prefix the other amounts get, and the total text starts
        // with a space.
        gstValue.setText(gst);
        totalValue.setText(" Rs " + total);
        try {
            // The text is set before these checks. The third test compares the displayed text, so
            // it also hides the row when the extra is the literal string "null", which the first
            // two tests let through. For example, onewayCharge "null" gives "Rs null", so the
            // one-way label and value are hidden.
            if (onewayCharge == null || onewayCharge.equals("") || onewayChargeValue.getText().toString().equals("Rs null")) {
                onewayChargeLabel.setVisibility(View.GONE);
                onewayChargeValue.setVisibility(View.GONE);
            }
            if (nightCharge == null || nightCharge.equals("") || nightChargeValue.getText().toString().equals("Rs null")) {
                nightChargeLabel.setVisibility(View.GONE);
                nightChargeValue.setVisibility(View.GONE);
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
