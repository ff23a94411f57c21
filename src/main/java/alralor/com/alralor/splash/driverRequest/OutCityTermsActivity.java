/*
 * Displays a terms layout whose close button finishes the screen. The class also implements the
 * spinner selection callback: a selection stores the chosen item's text in the public selectedItem
 * field and shows it in a toast. Clearing the selection does nothing.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;

public class OutCityTermsActivity extends Activity implements AdapterView.OnItemSelectedListener {
    private Button closeButton;
    private TextView termsLabel;
    public String selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.days_selection_layout);

        closeButton = (Button) findViewById(R.id.btn_close);
        termsLabel = (TextView) findViewById(R.id.txt_1);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // selectedItem stays null until a selection reaches this callback; after that it holds the
        // latest item's toString text.
        selectedItem = adapterView.getItemAtPosition(position).toString();
        Toast.makeText(adapterView.getContext(),
                "Selected: " + selectedItem ,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
