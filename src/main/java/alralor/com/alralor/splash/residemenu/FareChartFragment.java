package alralor.com.alralor.splash.residemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.m;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.helper.AuthHelper;

public class FareChartFragment extends m {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fare_chart, container, false);

        showDialogIfOffline();
        return v;
    }

    public void showDialogIfOffline() {
        if (AuthHelper.isConnected(i())) {
            return;
        }
        showNoInternetDialog();
    }

    public void showNoInternetDialog() {
        d.a_2 builder = new d.a_2(i(), R.style.MyAlertDialogStyle);
        builder.a("Internet Connection");
        builder.b("Please Check Your Internet Connection");
        builder.a("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        d b = builder.b();

        if (b.isShowing()) {
            b.dismiss();
        }
        b.show();
    }
}
