/*
 * Shows the fare chart layout and, only when the device is offline, a dismissible connection
 * warning on top of it.
 */
package alralor.com.alralor.splash.residemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.helper.AuthHelper;

public class FareChartFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fare_chart, container, false);

        showDialogIfOffline();
        return v;
    }

    /**
     * Returns early when connected, so the dialog appears only while offline.
     */
    public void showDialogIfOffline() {
        if (AuthHelper.isConnected(getActivity())) {
            return;
        }
        showNoInternetDialog();
    }

    /**
     * The Ok button just cancels the dialog; this fragment issues no request to retry.
     */
    public void showNoInternetDialog() {
        // Built from getActivity() with the app's alert style; the dialog is created new on each
        // call.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle("Internet Connection");
        builder.setMessage("Please Check Your Internet Connection");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }
}
