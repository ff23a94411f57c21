/*
 * Shows the popup_alert layout with one OK button. Pressing it opens the system location-source
 * settings screen and finishes this popup, so coming back from settings does not show it again.
 */
package alralor.com.alralor.splash.driverRequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import alralor.com.alralor.R;

public class AlertPop extends Activity {
	private Button okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_alert);
		okButton  =(Button)findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
				finish();
			}
		});

	}
}
