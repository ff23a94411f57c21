package alralor.com.alralor.splash.residemenu;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.driverRequest.DriverRequestActivity;
import alralor.com.alralor.splash.driverRequest.OutCityDaysActivity;
import alralor.com.alralor.splash.driverRequest.PackageActivity;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.preferences.PreferenceStore;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Acts as its own Google API client callbacks, fused-location listener and map-ready callback, so
 * all of those events arrive on methods of this class. The map and the places dialog are static,
 * so every instance shares them for as long as the process lives.
 */
public class BookingMapFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,OnMapReadyCallback {
    /**
     * Assigned in onMapReady only after the my-location button has been found. Until then it is
     * null, and the tasks, onLocationChanged and onRequestPermissionsResult all dereference it
     * without a check.
     */
    public static GoogleMap mMap;
    private View rootView;
    public Button outStationButton;
    public Button inCityButton;
    public Button bookDriverButton;
    public Button roundTripButton;
    public Button packageButton,oneWayButton;
    private CardView locationCard,destOptionalCard;
    /**
     * Created only by buildGoogleApiClient, so it stays null while location permission is missing.
     * onPause, onDestroy and onRequestPermissionsResult test it for null before use.
     */
    GoogleApiClient apiClient;
    View mapView, locationButton;
    /**
     * Built in onConnected. onResume treats a non-null value as proof that a connection already
     * happened, and requests updates again.
     */
    LocationRequest locationRequest;
    Location currentLocation;
    private TextView startLocation;
    TextView destLocation;
    TextView selectDestinationView;
    public static String fragmentTag = "HomeFragment1";
    Typeface typeface;
    LocationManager locationManager;
    /**
     * Holds only what the last updateGpsStatus call saw, so every check calls updateGpsStatus
     * first.
     */
    boolean isGpsEnabled;
    private TextView enterDestination;
    /**
     * Empty until a destination autocomplete returns RESULT_OK with request code 1. The booking
     * button treats empty as no destination for an in-city one-way trip.
     */
    String destinationText = "";
    /**
     * The start-location autocomplete and the place picker share code 2, and onActivityResult
     * handles any code other than 1 as a start location.
     */
    private int startLocationRequestCode = 2;
    /**
     * Marks a return from the system location settings, after which onActivityResult restarts
     * MainActivity.
     */
    private int gpsRequestCode = 3;
    Marker currentMarker;
    /**
     * Written only by the city buttons as in_city, outstation or package. Empty means no city type
     * is chosen, and the booking button stops at its first check.
     */
    private String cityType = "";
    /**
     * Written only by the one-way and round-trip buttons as one_way or round_trip. No listener
     * sets it back to empty, so a value chosen once carries over to later city types.
     */
    private String tripType = "";
    /**
     * CameraReverseGeocodeTask shows this shared dialog whenever the available_places preference
     * reads show, ignoring case.
     */
    public static Dialog availablePlacesDialog;
    /**
     * Southwest and northeast corners of the rectangle passed to both autocomplete intents through
     * setBoundsBias. The bias favours places inside the rectangle without excluding others; the
     * country filter is what limits results to IN.
     */
    private static final LatLngBounds cityBounds = new LatLngBounds(
            new LatLng(17.418852, 78.237744),
            new LatLng(17.465362, 78.666211));

    AutocompleteFilter countryFilter;
    LatLng currentLatLng;
    /**
     * Replaced by each map tap and, from worker threads, by the GPS and camera reverse-geocode
     * tasks. MarkerReverseGeocodeTask later sets its title to the address it finds.
     */
    MarkerOptions destMarkerOptions;
    /**
     * Static, so the value survives finishing this activity and starting MainActivity within the
     * same process. It is written only with gpsRequestCode.
     */
    public static int lastRequestCode;
    ImageView locationMarkerView;

    /**
     * Opens the Places autocomplete overlay for a destination, and onActivityResult routes its
     * result by the literal request code 1. When Play services can't serve the request, nothing is
     * started: a repairable problem shows the standard error dialog, and a missing service shows a
     * long toast naming the error.
     */
    private void openDestinationAutocomplete() {
        try {
            // Rebuilt on each call into the shared field. The start-location method builds the
            // same filter, so both pickers use country IN and cityBounds.
            countryFilter = new AutocompleteFilter.Builder().setCountry("IN").build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setBoundsBias(cityBounds)
                            .setFilter(countryFilter)
                            .build(getActivity());
            // The literal 1 must match the requestCode == 1 test in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(
                    getActivity(), e.getConnectionStatusCode(),
                    0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Uses startLocationRequestCode (2). onActivityResult writes this result into startLocation and
     * geocodes it.
     */
    private void openStartLocationAutocomplete() {
        try {
            countryFilter = new AutocompleteFilter.Builder().setCountry("IN").build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setBoundsBias(cityBounds)
                            .setFilter(countryFilter)
                            .build(getActivity());
            startActivityForResult(intent, startLocationRequestCode);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(
                    getActivity(), e.getConnectionStatusCode(),
                    0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Does nothing when fine location is already granted. Otherwise it asks with request code 99,
     * the code onRequestPermissionsResult handles. When the system says an explanation is due, the
     * request waits for the OK button of an explanation dialog.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        99);
                                // The OK handler fires the request and, in the same click, starts
                                // MainActivity and finishes the hosting activity. It does not wait
                                // for the user's answer.
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
        }
    }

    /**
     * Returns the response body with line breaks dropped, since readLine strips them. Any exception
     * is swallowed and "" is returned.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            // getInputStream throws for an HTTP error status such as 404, so such replies end in
            // the empty catch and the method returns "".
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {

        } finally {
            // Everything inside the try is caught, so an IOException from close here is the only
            // thing this method can throw.
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }

    /**
     * First stage of the forward geocode started by onActivityResult: it fetches the JSON text off
     * the main thread and passes it to GeocodeJsonTask. data stays null only if downloadUrl throws
     * during its cleanup. A null or empty string then fails in the JSONObject constructor, and the
     * second stage does nothing.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        String data = null;

        @Override
        protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the next AsyncTask is started from there,
            // as AsyncTask requires.
            GeocodeJsonTask geocodeTask = new GeocodeJsonTask();
            geocodeTask.execute(result);
        }
    }

    /**
     * Second stage: parses the geocode JSON into a list of string maps with GeocodeParser, then
     * moves the camera to the first result. A parse failure is logged and yields null.
     */
    class GeocodeJsonTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {
        JSONObject jObject;

        @Override
        protected List<HashMap<String, String>> doInBackground(String... jsonData) {
            List<HashMap<String, String>> geocode = null;
            GeocodeParser geocodeJsonParser = new GeocodeParser();
            try {
                jObject = new JSONObject(jsonData[0]);
                geocode = geocodeJsonParser.parseGeocodeResults(jObject);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return geocode;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            // Null means the JSON could not be parsed, and the map is left untouched.
            if (result == null) return;
            int size = result.size();
            for (int i = 0; i < size; i++) {
                MarkerOptions markers = new MarkerOptions();
                HashMap<String, String> point = result.get(i);
                // Each map must hold lat and lng as decimal text. A missing key makes parseDouble
                // throw on the main thread, outside any catch.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                String address = point.get("formatted_address");
                LatLng position = new LatLng(lat, lng);
                markers.position(position);
                // The map is cleared once per result, and only index 0 moves the camera, animating
                // there at the current zoom. With three results the map is cleared three times and
                // the camera ends on the first.
                mMap.clear();
                if (i == 0)
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(position));
            }
        }
    }

    /**
     * Checks only the GPS provider, so network-only location counts as disabled. It needs an
     * attached activity, because getActivity() is used without a null check.
     */
    public void updateGpsStatus() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.first_layout, container, false);
        availablePlacesDialog = new Dialog(getActivity());
        availablePlacesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        availablePlacesDialog.setContentView(R.layout.available_places);
        // Back presses and outside touches don't close this dialog. Only the close image does, and
        // it stores hide so CameraReverseGeocodeTask stops showing it.
        availablePlacesDialog.setCancelable(false);
        ImageView imgClose = (ImageView) availablePlacesDialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                availablePlacesDialog.cancel();
                PreferenceStore.save(getActivity(), "available_places", "hide");
            }
        });
        // Getting reference to the SupportMapFragment
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Getting GoogleMap object from the fragment
        mapFragment.getMapAsync(this);
        updateGpsStatus();
        // The positive button opens the system location settings with gpsRequestCode, and coming
        // back makes onActivityResult restart MainActivity; Cancel just closes the prompt. The
        // location button, the camera listener and the tap listener build the same prompt again.
        if (!isGpsEnabled) {
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            adb.setTitle("GPS");
            adb.setMessage("Please Enable Your GPS");
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), gpsRequestCode);
                    dialog.cancel();
                }
            });
            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog ad = adb.create();
            if (ad.isShowing()) {
                ad.dismiss();
            }
            ad.show();
        }
        onSetupComplete();
        return rootView;
    }

    /**
     * Empty here. It is called once at the end of onCreateView, after the GPS prompt, so a
     * subclass override runs with rootView inflated but before onMapReady has bound any views.
     */
    public void onSetupComplete() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == gpsRequestCode) {
            // This stores the request code, always 3 here. The screen is then rebuilt by restarting
            // MainActivity.
            lastRequestCode = requestCode;
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();

        }
        // Request code 1 (openDestinationAutocomplete) fills the destination fields. Every other code,
        // including 2 and 3, falls to the else branch. So results from openStartLocationAutocomplete
        // and from the PlacePicker land in startLocation.
        if (requestCode == 1) {
            // A cancelled picker leaves destinationText and both destination views as they were.
            if (resultCode == RESULT_OK) {
                // Only the place's name is kept and its coordinates are dropped, so the
                // destination reaches the booking screens as text.
                Place place = PlacePicker.getPlace(intent, getActivity());
                destinationText = String.format("%s", place.getName());
                try {
                    // Both views are null until onMapReady. In that case the empty catch skips the
                    // display, but destinationText is already stored for the booking button.
                    enterDestination.setText(destinationText);
                    destLocation.setText(destinationText);
                } catch (Exception e) {
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(intent, getActivity());
                // format turns a null name into the text null, so address is never null here; only
                // an empty name reaches the toast.
                String address = "" + String.format("%s", place.getName());
                try {

                    startLocation.setText(address);
                    if (address == null || address.equals("")) {
                        Toast.makeText(getActivity(), "No Place is entered", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // URLEncoder encodes spaces as plus signs, so a name such as Main Road
                            // 5 becomes Main+Road+5.
                            address = URLEncoder.encode(address, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String addressStringParam = "address=" + address;
                        String sensor = "sensor=false";
                        String parameter = addressStringParam + "&" + sensor;
                        String output = "json";
                        // The base comes from the system property alralor.geocode.url and must end
                        // with a slash. With the name above, the request is the base followed by
                        // maps/api/geocode/json?address=Main+Road+5&sensor=false.
                        String url = System.getProperty("alralor.geocode.url", "https://maps.googleapis.com/") + "maps/api/geocode/" + output + "?" + parameter;
                        DownloadTask downloadTask = new DownloadTask();
                        // The reply goes through DownloadTask and then GeocodeJsonTask, which only
                        // moves the camera. The text already written to startLocation stays as the
                        // place name.
                        downloadTask.execute(url);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay! Do the
                    // location-related task you need to do.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (apiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called by the fused provider once onConnected has requested updates, at the one-second
        // interval set there. Each call stores the fix and rebuilds the button listeners around
        // it. While startLocation is empty or reads null, it also fills that field and zooms the
        // camera to 18.
        currentLocation = location;
        if (currentMarker != null) {
            currentMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        currentLatLng = latLng;
        MarkerOptions marker = new MarkerOptions().position(latLng).title(startLocation.getText().toString()).draggable(true);
        currentMarker = mMap.addMarker(marker);
        // The marker is added and removed at once, so no marker stays on the map. currentMarker
        // still refers to it, and the next update removes it again before adding another.
        currentMarker.remove();
        Geocoder geo = new Geocoder(getActivity());
        List<Address> addresses = null;
        try {
            try {
                // An IOException leaves addresses null, and no match leaves it empty. Either way
                // the next line throws, the outer catch swallows it, and none of the listeners
                // below are set for this fix.
                addresses = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Builds the sub-locality, a colon, then the first address line. A missing
            // sub-locality gives text such as null:12 Main Road.
            String address = addresses.get(0).getSubLocality() + ":";
            address = address + addresses.get(0).getAddressLine(0);

            // Later fixes don't overwrite a start that is already filled, whether it came from a
            // picker, a tap or a geocode.
            if (startLocation.getText().toString().equals("") || startLocation.getText().toString().equals("null")) {
                // This move fires the camera-change listener, whose reverse-geocode task later
                // replaces the text set below with the bare address line.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
                try {
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // address always contains ':', so it is never empty and the dialog below closes
                    // in the same call.
                    startLocation.setText(address);
                    if (!startLocation.getText().toString().equals("")) {
                        progressDialog.dismiss();
                    }

                }catch (Exception e){}
            }
            // Each fix replaces this listener, so a click uses the latest fix. If the my-location
            // button was not found, locationButton is null, this call throws, and the outer catch
            // skips the rest of the wiring.
            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zooms to the fix, then, when online, reverse-geocodes it into startLocation
                    // with GpsReverseGeocodeTask, replacing whatever start was there. The GPS
                    // prompt appears only after the task has started.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));

                    if (AuthHelper.isConnected(getActivity())) {
                        updateGpsStatus();
                        GpsReverseGeocodeTask cameraReverseGeocodeTask = new GpsReverseGeocodeTask(getActivity());
                        cameraReverseGeocodeTask.execute(latLng);
                        if (!isGpsEnabled) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                            adb.setTitle("GPS");
                            adb.setMessage("Please Enable Your GPS");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), gpsRequestCode);
                                    dialog.cancel();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog ad = adb.create();
                            if (ad.isShowing()) {
                                ad.dismiss();
                            }
                            ad.show();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                }
            });

            // Behaves the same as the listener set in onMapReady, and is set again on each fix.
            startLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openStartLocationAutocomplete();
                }

            });
            // The destination views are bound in onMapReady, and the catch covers the case where
            // they are still null.
            try {
                destLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDestinationAutocomplete();

                    }
                });
                enterDestination.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openDestinationAutocomplete();
                    }
                });
            } catch (NullPointerException e) {

            }
            // Snapshot of destinationText taken at this fix. The round-trip branch sends the
            // snapshot, while the one-way branch reads the live field and view. A destination
            // picked after the latest fix therefore reaches round trips only after the next fix
            // rewires the button.
            final String finalDestinationText = destinationText;
            bookDriverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: connectivity, a city type, a trip type for in-city, a
                    // destination for in-city one-way, then a non-empty start. For example,
                    // outstation with an empty tripType and a start text reaches the outstation
                    // branch, which still requires destLocation text before opening
                    // OutCityDaysActivity. Every launch carries start_location, city and trip, but
                    // package sends no dest_location.
                    if (AuthHelper.isConnected(getActivity())) {
                        try {

                            Intent intent = null;

                            if (cityType.equals("")) {
                                AuthHelper.showSnackbar(getView(), "Please Select City Type");
                            } else if (cityType.equals("in_city") && tripType.equals("")) {
                                AuthHelper.showSnackbar(getView(), "Please Select Trip Type");
                            } else if (cityType == "in_city" && tripType == "one_way" && destinationText.equals("")) {
                                AuthHelper.showSnackbar(getView(), "Please Enter Destination");
                            } else if (!startLocation.getText().toString().equals("")) {
                                if (cityType == "in_city" && tripType == "one_way" && !destinationText.equals("")) {
                                    intent = new Intent(getActivity(), DriverRequestActivity.class);
                                    intent.putExtra("start_location", startLocation.getText().toString());
                                    intent.putExtra("dest_location", destLocation.getText().toString());
                                    intent.putExtra("city", cityType);
                                    intent.putExtra("trip", tripType);
                                    startActivity(intent);
                                } else if (cityType == "in_city" && tripType == "round_trip") {
                                    intent = new Intent(getActivity(), DriverRequestActivity.class);
                                    intent.putExtra("start_location", startLocation.getText().toString());
                                    intent.putExtra("dest_location", finalDestinationText);
                                    intent.putExtra("city", cityType);
                                    intent.putExtra("trip", tripType);
                                    startActivity(intent);
                                } else if (cityType == "outstation") {
                                    if (!destLocation.getText().toString().equals("")) {
                                        intent = new Intent(getActivity(), OutCityDaysActivity.class);
                                        intent.putExtra("start_location", startLocation.getText().toString());
                                        intent.putExtra("dest_location", destLocation.getText().toString());
                                        intent.putExtra("city", cityType);
                                        intent.putExtra("trip", tripType);
                                        startActivity(intent);
                                    } else {
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Enter your Destination", Snackbar.LENGTH_LONG).show();
                                    }

                                } else if (cityType == "package") {
                                    intent = new Intent(getActivity(), PackageActivity.class);
                                    intent.putExtra("start_location", startLocation.getText().toString());
                                    intent.putExtra("city", cityType);
                                    intent.putExtra("trip", tripType);
                                    startActivity(intent);
                                }
                            } else {

                                // Reached when a city type is set but startLocation is empty.
                                AuthHelper.showSnackbar(getView(), "Please Enter Destination");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * Connection failures are ignored. Without a connection no location updates start, and the
     * start field fills only from the camera, taps and pickers.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli2.ttf");
        startLocation = (TextView) getActivity().findViewById(R.id.start_location);
        startLocation.setTypeface(typeface);
        destLocation = (EditText) getActivity().findViewById(R.id.des_location);
        destLocation.setTypeface(typeface);
        enterDestination = (TextView) getActivity().findViewById(R.id.enter_destination);
        enterDestination.setTypeface(typeface);
        mapView = getActivity().findViewById(R.id.map);
        outStationButton = (Button) getActivity().findViewById(R.id.out_city);
        outStationButton.setTypeface(typeface);
        inCityButton = (Button) getActivity().findViewById(R.id.in_city);
        inCityButton.setTypeface(typeface);
        packageButton = (Button) getActivity().findViewById(R.id.package_button);
        packageButton.setTypeface(typeface);
        bookDriverButton = (Button) getActivity().findViewById(R.id.book_driver);
        bookDriverButton.setTypeface(typeface);
        roundTripButton = (Button) getActivity().findViewById(R.id.btn_round_trip);
        roundTripButton.setTypeface(typeface);
        oneWayButton = (Button) getActivity().findViewById(R.id.btn_one_way);
        oneWayButton.setTypeface(typeface);
        // onLocationChanged later sets equivalent start and enter-destination listeners again on
        // every fix.
        startLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStartLocationAutocomplete();

            }
        });

        enterDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDestinationAutocomplete();

            }

        });
        locationCard = (CardView) getActivity().findViewById(R.id.location_card);
        destOptionalCard = (CardView) getActivity().findViewById(R.id.location_card_dest_optional);

        // Picks a one-way trip: tripType becomes one_way and the round-trip button is styled as
        // unselected. The tappable enterDestination field and the optional destination card
        // appear, while the destLocation editor is hidden. cityType is left unchanged.
        oneWayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneWayButton.isClickable()) {
                    tripType = "one_way";
                    oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                    oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    roundTripButton.setVisibility(View.VISIBLE);
                    roundTripButton.setVisibility(View.VISIBLE);
                    if (tripType == "one_way") {
                        oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                        oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                        oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        roundTripButton.setVisibility(View.VISIBLE);

                        enterDestination.setVisibility(View.VISIBLE);
                        destLocation.setVisibility(View.GONE);
                        destOptionalCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        inCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterDestination.setVisibility(View.GONE);
                oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (tripType.equals("one_way")) {
                    oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                    oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                    oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    roundTripButton.setVisibility(View.VISIBLE);

                    enterDestination.setVisibility(View.VISIBLE);
                    destLocation.setVisibility(View.GONE);
                    destOptionalCard.setVisibility(View.VISIBLE);
                }
                if (inCityButton.isClickable()) {
                    cityType = "in_city";
                    inCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    outStationButton.setPressed(false);
                    packageButton.setPressed(false);
                    outStationButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    packageButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    if (cityType == "in_city") {
                        inCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        outStationButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                        packageButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                        outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));

                        outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        outStationButton.setPressed(false);
                        packageButton.setPressed(false);
                        outStationButton.setVisibility(View.VISIBLE);
                        packageButton.setVisibility(View.GONE);
                        oneWayButton.setVisibility(View.VISIBLE);
                        roundTripButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    outStationButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    inCityButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    packageButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                }
                oneWayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (oneWayButton.isClickable()) {
                            tripType = "one_way";
                            oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                            oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                            roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                            roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            roundTripButton.setVisibility(View.VISIBLE);
                            roundTripButton.setVisibility(View.VISIBLE);
                            if (tripType == "one_way") {
                                oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                                oneWayButton.setTextColor(getResources().getColor(R.color.textcolor));
                                oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                                roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                                roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                                roundTripButton.setVisibility(View.VISIBLE);

                                enterDestination.setVisibility(View.VISIBLE);
                                destLocation.setVisibility(View.GONE);
                                destOptionalCard.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });

                roundTripButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (roundTripButton.isClickable()) {
                            tripType = "round_trip";
                            roundTripButton.setTextColor(getResources().getColor(R.color.textcolor));
                            roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                            oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                            oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            oneWayButton.setVisibility(View.VISIBLE);
                            if (tripType == "round_trip") {
                                roundTripButton.setTextColor(getResources().getColor(R.color.textcolor));
                                roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                                oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                                oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                                oneWayButton.setVisibility(View.VISIBLE);

                                destLocation.setVisibility(View.GONE);
                                enterDestination.setVisibility(View.GONE);
                                destOptionalCard.setVisibility(View.GONE);

                            }
                        }
                        availablePlacesDialog.cancel();
                    }
                });

            }
        });

        // Picks a round trip: tripType becomes round_trip and the one-way button is styled as
        // unselected. Every destination view and the optional card are hidden, and the booking
        // button sends the destination snapshot for this trip type.
        roundTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roundTripButton.isClickable()) {
                    tripType = "round_trip";
                    roundTripButton.setTextColor(getResources().getColor(R.color.textcolor));
                    roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    oneWayButton.setVisibility(View.VISIBLE);
                    if (tripType == "round_trip") {
                        roundTripButton.setTextColor(getResources().getColor(R.color.textcolor));
                        roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        oneWayButton.setVisibility(View.VISIBLE);

                        destLocation.setVisibility(View.GONE);
                        enterDestination.setVisibility(View.GONE);
                        destOptionalCard.setVisibility(View.GONE);

                    }
                }
            }
        });
        // Picks an in-city ride and resets both trip buttons to the unselected style, but keeps
        // tripType. Choosing one way, then outstation, then in-city again still sends trip one_way
        // while the one-way button looks unselected. It shows the trip buttons and outstation,
        // hides package and enterDestination, and leaves destLocation and the optional card as
        // they were.
        inCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inCityButton.isClickable()) {
                    cityType = "in_city";
                    inCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    outStationButton.setPressed(false);
                    packageButton.setPressed(false);
                    outStationButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    packageButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                    enterDestination.setVisibility(View.GONE);
                    oneWayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    oneWayButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    roundTripButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    roundTripButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    if (cityType == "in_city") {
                        inCityButton.setTextColor(getResources().getColor(R.color.textcolor));
                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        outStationButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                        packageButton.setBackgroundColor(getResources().getColor(R.color.textcolor));
                        outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));

                        outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        outStationButton.setPressed(false);
                        packageButton.setPressed(false);
                        outStationButton.setVisibility(View.VISIBLE);
                        packageButton.setVisibility(View.GONE);
                        oneWayButton.setVisibility(View.VISIBLE);
                        roundTripButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Picks an outstation ride: map padding goes back to zero, the destination views and card
        // appear, the trip buttons and the package button are hidden, and tripType keeps its last
        // value. Each click then opens a new non-cancelable days dialog from
        // days_selection_layout, closed only by its close button.
        outStationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapView.setPadding(0, 0, 0, 0);
                if (outStationButton.isClickable()) {
                    cityType = "outstation";
                    outStationButton.setTextColor(getResources().getColor(R.color.textcolor));
                    outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    destLocation.setVisibility(View.VISIBLE);
                    enterDestination.setVisibility(View.VISIBLE);
                    destOptionalCard.setVisibility(View.VISIBLE);
                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    inCityButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    inCityButton.setPressed(false);
                    packageButton.setPressed(false);
                    oneWayButton.setVisibility(View.GONE);
                    roundTripButton.setVisibility(View.GONE);
                    if (cityType == "outstation") {
                        outStationButton.setTextColor(getResources().getColor(R.color.textcolor));
                        outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        destLocation.setVisibility(View.VISIBLE);
                        enterDestination.setVisibility(View.VISIBLE);
                        destOptionalCard.setVisibility(View.VISIBLE);
                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        inCityButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        packageButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        inCityButton.setPressed(false);
                        packageButton.setPressed(false);
                        inCityButton.setVisibility(View.VISIBLE);
                        packageButton.setVisibility(View.GONE);
                        oneWayButton.setVisibility(View.GONE);
                        roundTripButton.setVisibility(View.GONE);
                    }
                }


                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.days_selection_layout);
                dialog.setCancelable(false);

                Button btnClose = (Button) dialog.findViewById(R.id.btn_close);
                btnClose.setTypeface(typeface);

                TextView textView1 = (TextView) dialog.findViewById(R.id.txt_head);
                TextView textView2 = (TextView) dialog.findViewById(R.id.txt_1);
                TextView textView3 = (TextView) dialog.findViewById(R.id.txt_2);
                TextView textView4 = (TextView) dialog.findViewById(R.id.txt_3);
                TextView textView5 = (TextView) dialog.findViewById(R.id.txt_4);
                TextView textView6 = (TextView) dialog.findViewById(R.id.txt_5);

                textView1.setTypeface(typeface);
                textView2.setTypeface(typeface);
                textView3.setTypeface(typeface);
                textView4.setTypeface(typeface);
                textView5.setTypeface(typeface);
                textView6.setTypeface(typeface);

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                dialog.show();

            }
        });
        // Picks a package ride: the destination views, the card and the trip buttons are hidden,
        // and the other two city buttons are shown unselected.
        packageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View padding is in pixels, so the map view gets 5 px at the bottom. cityType is
                // set before the clickable check and again inside it.
                mapView.setPadding(0, 0, 0, 5);
                cityType = "package";
                if (packageButton.isClickable()) {
                    cityType = "package";
                    packageButton.setTextColor(getResources().getColor(R.color.textcolor));
                    packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                    destLocation.setVisibility(View.GONE);
                    enterDestination.setVisibility(View.GONE);
                    destOptionalCard.setVisibility(View.GONE);
                    inCityButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                    inCityButton.setPressed(false);
                    outStationButton.setPressed(false);
                    oneWayButton.setVisibility(View.GONE);
                    roundTripButton.setVisibility(View.GONE);
                    if (cityType == "package") {
                        packageButton.setTextColor(getResources().getColor(R.color.textcolor));
                        packageButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design_selected));
                        destLocation.setVisibility(View.GONE);
                        enterDestination.setVisibility(View.GONE);
                        destOptionalCard.setVisibility(View.GONE);
                        outStationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        inCityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_design));
                        inCityButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        outStationButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        inCityButton.setPressed(false);
                        outStationButton.setPressed(false);
                        inCityButton.setVisibility(View.VISIBLE);
                        outStationButton.setVisibility(View.VISIBLE);
                        oneWayButton.setVisibility(View.GONE);
                        roundTripButton.setVisibility(View.GONE);
                    }
                }

            }
        });
        // The place picker opened here uses startLocationRequestCode, so the chosen place fills
        // startLocation and is forward-geocoded like a start-location autocomplete result. Picker
        // failures are only printed.
        selectDestinationView = (TextView) getActivity().findViewById(R.id.select_destination_map);
        selectDestinationView.setTypeface(typeface);
        try {
            selectDestinationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    Intent intent;
                    try {
                        intent = builder.build(getActivity());
                        startActivityForResult(intent, startLocationRequestCode);

                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {

        }
        try {
            locationMarkerView = (ImageView) getActivity().findViewById(R.id.locationMarkertext);
            if (mapView != null &&
                    mapView.findViewById(Integer.parseInt("1")) != null) {
                // The map's my-location button is the view with id 2 next to the view with id 1
                locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));

                // Move the my-location button to the right side
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                locationButton.setLayoutParams(layoutParams);
                float mm = 10.0f;
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mm,
                        getResources().getDisplayMetrics());
                // Margins are in pixels: 1100 from the top, 40 from the right and 10 from the
                // bottom. They are set on the params object the button already holds, so they
                // apply at its next layout pass.
                layoutParams.setMargins(0, 1100, 40, 10);
            }
            // Placeholder until the first fix replaces it. A null locationButton makes this line
            // throw, and the catch below then skips everything after it, leaving mMap null and the
            // location client unbuilt.
            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), "GPS", Toast.LENGTH_LONG).show();

                }
            });
            // Stored only here, and the listeners below read this static field rather than the
            // googleMap parameter.
            mMap = googleMap;
            // Runs after every camera change, including moves made by code, such as the zoom in
            // onLocationChanged and the pan in the tap listener. It reverse-geocodes the new
            // centre into startLocation even when offline, then checks connectivity and GPS. Each
            // change therefore opens its own progress dialog and, with GPS off, its own prompt.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    LatLng target = mMap.getCameraPosition().target;
                    CameraReverseGeocodeTask cameraReverseGeocodeTask = new CameraReverseGeocodeTask(getActivity());
                    cameraReverseGeocodeTask.execute(target);
                    if (AuthHelper.isConnected(getActivity())) {
                        updateGpsStatus();
                        if (!isGpsEnabled) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                            adb.setTitle("GPS");
                            adb.setMessage("Please Enable Your GPS");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), gpsRequestCode);
                                    dialog.cancel();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog ad = adb.create();
                            if (ad.isShowing()) {
                                ad.dismiss();
                            }
                            ad.show();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                }

            });
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                    // Each tap clears the map and pans to the tapped point, which also fires the
                    // camera listener. The camera task and the marker task then both write
                    // startLocation, and whichever finishes last wins.
                    destMarkerOptions = new MarkerOptions().position(latLng).title(latLng.latitude + " : " + latLng.longitude);
                    mMap.clear();
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    // to check, whether the user is connected to the internet or not
                    if (AuthHelper.isConnected(getActivity())) {
                        updateGpsStatus();
                        MarkerReverseGeocodeTask markerReverseGeocodeTask = new MarkerReverseGeocodeTask(getActivity());
                        markerReverseGeocodeTask.execute(latLng);
                        if (!isGpsEnabled) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                            adb.setTitle("GPS");
                            adb.setMessage("Please Enable Your GPS");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), gpsRequestCode);
                                    dialog.cancel();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog ad = adb.create();
                            if (ad.isShowing()) {
                                ad.dismiss();
                            }
                            ad.show();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                }
            });
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // From API 23, location permission is granted at run time, so the client is built only
            // once the permission is held. Older versions grant it at install and go straight to
            // building the client.
            if (Build.VERSION.SDK_INT >= 23) {

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    buildGoogleApiClient();
                    // setMyLocationEnabled throws a SecurityException without the location
                    // permission, so it is called only on the paths where the permission is held.
                    mMap.setMyLocationEnabled(true);
                }
            } else {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call creates and connects a new client. connect returns at once, and onConnected
     * follows when the connection is ready. synchronized locks on this fragment.
     */
    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }

    /**
     * Builds and shows a new dialog on every call, so repeated offline events each open one. It
     * uses getContext(), so the fragment must be attached.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setTitle("Internet Connection");
        builder.setMessage("Please Check Your Internet Connection");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });
        AlertDialog dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Interval and fastest interval are both 1000 ms, so fixes are requested about once a
        // second at balanced-power accuracy. The bundle is unused, which lets onResume call this
        // with null.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // This is the only place updates are requested. After onPause removes them, onResume
            // runs this again.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the fixes while the fragment is paused. The listener removed is this fragment, the
        // same one registered in onConnected.
        if (apiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume no connection has happened yet, so onConnected requests updates
        // itself when the connection arrives.
        if (locationRequest != null) {
            onConnected(null);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client built by buildGoogleApiClient; a later fragment instance builds its
        // own.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }
    /**
     * Reverse-geocodes the location-button fix into startLocation behind a non-cancelable progress
     * dialog. The dialog is created together with the task object, so the task must be built while
     * the fragment is attached. A failed or empty lookup yields "", which still clears the map and
     * empties startLocation.
     */
    private class GpsReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
        Context context;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        public GpsReverseGeocodeTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(context);
            double latitude = params[0].latitude;
            double longitude = params[0].longitude;
            List<Address> addresses = null;
            // Writes the fragment's shared destMarkerOptions from the worker thread.
            destMarkerOptions = new MarkerOptions();
            String addressText = "";
            try {
                // Asks for at most one result. An IOException, for example with no network, leaves
                // addresses null and the text empty.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                // Appends to the empty start value, so a null first address line gives the text
                // null.
                addressText += address.getAddressLine(0);
                Log.e("on GPS button click",addressText+"");
            }
            return addressText;
        }
        @Override
        protected void onPostExecute(String addressText) {
            mMap.clear();
            startLocation.setText(addressText);
            progressDialog.dismiss();
        }
    }

    /**
     * Runs the same lookup for a tapped point. It relies on the tap listener having set
     * destMarkerOptions before execute, because onPostExecute titles those options with the
     * address it finds.
     */
    private class MarkerReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
        Context context;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        public MarkerReverseGeocodeTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(context);
            double latitude = params[0].latitude;
            double longitude = params[0].longitude;
            List<Address> addresses = null;
            String addressText = "";
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                addressText += address.getAddressLine(0);
                Log.e("on map tap",addressText+"");
            }
            return addressText;
        }
        @Override
        protected void onPostExecute(String addressText) {
            destMarkerOptions.title(addressText);
            mMap.clear();
            startLocation.setText(addressText);
            progressDialog.dismiss();
        }
    }

    /**
     * Runs the same lookup for the camera centre after each move. An empty result keeps the
     * progress dialog open two more seconds behind a snackbar. Afterwards the shared places dialog
     * is shown while the available_places preference reads show, in any letter case.
     */
    private class CameraReverseGeocodeTask extends AsyncTask<LatLng, Void, String> {
        Context context;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        public CameraReverseGeocodeTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(context);
            double latitude = params[0].latitude;
            double longitude = params[0].longitude;
            List<Address> addresses = null;
            destMarkerOptions = new MarkerOptions();
            String addressText = "";
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                addressText += address.getAddressLine(0);
                Log.e("Camera move",addressText+"");
            }
            return addressText;
        }
        @Override
        protected void onPostExecute(String addressText) {
            mMap.clear();
            startLocation.setText(addressText);

            if (!startLocation.getText().toString().equals("")) {
                progressDialog.dismiss();
            } else {

                AuthHelper.showSnackbar(getView(), "Picking Your Location Please Wiat");
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                };
                // This Handler is created on the main thread inside onPostExecute, so the dismiss
                // runs there 2000 ms later.
                new Handler().postDelayed(runnable, 2000);

            }
            System.out.println("555");
            // The dialog's close image stores hide, which stops this check from showing it on
            // later camera moves.
            if (PreferenceStore.get(getActivity()
                    , "available_places").equalsIgnoreCase("show")) {
                availablePlacesDialog.show();
            }

        }
    }
}
