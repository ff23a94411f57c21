/*
 * Confirmation screen that FinalAmountActivity opens after a successful booking. After 2000 ms it
 * opens MainActivity and finishes itself, and pressing back does the same at once.
 */
package alralor.com.alralor.splash.driverRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.residemenu.MainActivity;

public class TestingConfirm extends AppCompatActivity {

@Override
    public void onBackPressed() {

        // Back is overridden so the user lands on MainActivity instead of whatever lies below this
        // screen.
        finish();
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testing_confirm);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over, unless back closed the screen
                if (isFinishing()) return;
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it are closed rather than a copy being stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }, 2000);
    }
}
