/*
 * Shows a fare chart web page inside a fragment. onCreateView inflates the layout, keeps the
 * WebView and an ImageView, and then calls loadFareChart. loadFareChart hides the image and shows
 * the WebView. Only when AuthHelper reports a connection does it load the page behind a progress
 * dialog; otherwise it shows a connection alert and loads nothing.
 */
package alralor.com.alralor.splash.residemenu;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import alralor.com.alralor.R;

import alralor.com.alralor.splash.helper.AuthHelper;

public class FareChartFragment2 extends Fragment {

    private WebView webView;
    ImageView imageView;

    public FareChartFragment2() {
    }


    /**
     * Uses getActivity() as the dialog's context, so it must be called while the fragment is
     * attached, as it is during onCreateView.
     */
    public void showNoInternetDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Internet Connection");
        alertDialog.setMessage("Please Check Your Internet Connection");

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog dialog = alertDialog.create();
        if(dialog.isShowing())
            dialog.dismiss();
        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fare_chart, container, false);

        webView = (WebView)view.findViewById(R.id.web_view);
        imageView=(ImageView)view.findViewById(R.id.imageView2);

        // Must come after both findViewById calls, because loadFareChart uses webView and
        // imageView.
        loadFareChart();


        return view;
    }

    public void loadFareChart()
    {
        imageView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        if(AuthHelper.isConnected(getActivity()))
        {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            // The dialog closes after a fixed 2000 ms on the main thread's Handler, not when the
            // page finishes loading. The page may still be loading at that point, or may have
            // finished well before.
            final Runnable runnable = new Runnable() {
                public void run() {
                    progressDialog.dismiss();

                }
            };

            new Handler().postDelayed(runnable, 2000);

            webView.loadUrl("http://farechart.example/");

            // Turns on built-in zoom, and uses a wide viewport with overview mode so the page
            // starts scaled to the view's width.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
        else
        {
            showNoInternetDialog();
        }

    }



}
