// Stand-in for Google Play services' SupportMapFragment: a support Fragment showing a GoogleMap.
// Its view is a RelativeLayout holding the map view (id 1, filling it) and the my-location button
// (an ImageView, id 2, top right, shown once GoogleMap.setMyLocationEnabled(true)). A click on the
// map view is a map tap: at the point of the last touch down on it, or at its centre (the camera
// target) for a click with no touch, e.g. view 1's performClick().
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());

        View mapView = new View(inflater.getContext());
        mapView.setId(1);
        root.addView(mapView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView myLocationButton = new ImageView(inflater.getContext());
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(myLocationButton, buttonParams);

        map = new GoogleMap(myLocationButton);
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getX();
                    touchY = event.getY();
                }
                return false;
            }
        });
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float x = Float.isNaN(touchX) ? view.getWidth() / 2f : touchX;
                float y = Float.isNaN(touchY) ? view.getHeight() / 2f : touchY;
                touchX = Float.NaN;
                touchY = Float.NaN;
                map.tap(x, y, view.getWidth(), view.getHeight(),
                        view.getResources().getDisplayMetrics().density);
            }
        });
        return root;
    }

    // The map is handed over once the main thread runs on, when the fragment's view exists.
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
