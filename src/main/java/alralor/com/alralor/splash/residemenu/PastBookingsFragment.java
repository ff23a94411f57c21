/*
 * Shows the user's finished and cancelled bookings in a swipe-to-refresh list. It sends the same
 * getMyBookings request as the active tab, but keeps a booking only when its trip status is
 * "completed" or its booking status is exactly "Cancelled". Matching bookings are copied into new
 * BookingDetails objects without driver details and shown through a HistoryAdapter. loadPastOrders
 * runs once from onCreateView behind a progress dialog, and refreshPastOrders serves
 * pull-to-refresh and tab visibility. Both replace the adapter on success, show the empty label
 * when nothing matches or on error, and show a retry toast on errors.
 */
package alralor.com.alralor.splash.residemenu;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.BookingDetails;
import alralor.com.alralor.splash.model.MyBookingsResponse;
import alralor.com.alralor.splash.api.AlraLorApiProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PastBookingsFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Empty-state label; the initial load never hides it, and only refreshPastOrders sets it to
     * GONE.
     */
    TextView emptyView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Checked in setUserVisibleHint; a refresh starts there only while this is false.
     */
    private boolean dataLoaded = false;

    /**
     * Shows a blocking, non-cancelable dialog and then enqueues the request; onResponse and
     * onFailure each dismiss it. Unlike the active tab's initial load, this method never touches
     * swipeRefresh.
     */
    private void loadPastOrders(String token) {

        final ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.show();
        dialog.setCancelable(false);
        AlraLorApiProvider.provideApi().getMyBookings(token).enqueue(new Callback<MyBookingsResponse>() {
            @Override
            public void onResponse(Call<MyBookingsResponse> call, Response<MyBookingsResponse> response) {
                try {
                    // The logging lines dereference response.body() first, so a null body from an
                    // unsuccessful response throws here and lands in the catch block.
                    Log.d("Tag", "response: " + String.valueOf(response.body()));
                    System.out.println("message    " + response.body().getData().toString());
                    System.out.println("message    " + response.body().getData());
                    List<BookingDetails> listofOrder = response.body().getData();
                    List<BookingDetails> orderList = new ArrayList<>();
                    for (int i = 0; i < listofOrder.size(); i++) {
                        // The capitalised "Cancelled" must match exactly, so a booking status of
                        // "cancelled" would not pass. A booking with trip status "completed" is
                        // kept whatever its booking status.
                        if ("completed".equals(listofOrder.get(i).getTripStatus()) || ("Cancelled".equals(listofOrder.get(i).getBookingStatus()))) {
                            // Copies the trip, route, price, date, car and payment fields; driver
                            // name and mobile are not carried over for past bookings.
                            BookingDetails details = new BookingDetails();
                            details.setTripStatus(listofOrder.get(i).getTripStatus());
                            details.setFromLocation(listofOrder.get(i).getFromLocation());
                            details.setToLocation(listofOrder.get(i).getToLocation());
                            details.setPrice(listofOrder.get(i).getPrice());
                            details.setDate(listofOrder.get(i).getDate());
                            details.setTripType(listofOrder.get(i).getTripType());
                            details.setStatus(listofOrder.get(i).getStatus());
                            details.setBookingId(listofOrder.get(i).getBookingId());
                            details.setCity(listofOrder.get(i).getCity());
                            details.setBookingStatus(listofOrder.get(i).getBookingStatus());
                            details.setTripStatus(listofOrder.get(i).getTripStatus());
                            details.setCarModel(listofOrder.get(i).getCarModel());
                            details.setCarType(listofOrder.get(i).getCarType());
                            details.setHour(listofOrder.get(i).getHour());
                            details.setPaymentType(listofOrder.get(i).getPaymentType());
                            orderList.add(details);
                        }
                    }
                    // There is no else branch, so a non-empty result leaves the visibility of both
                    // views as it was.
                    if (orderList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // Always installed, even for an empty list, replacing any previous adapter.
                    adapter = new HistoryAdapter(orderList, getActivity());
                    recyclerView.setAdapter(adapter);

                    dialog.dismiss();
                } catch (Exception e) {

                    dialog.dismiss();
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    e.printStackTrace();
                    // Errors while reading the response show the empty state and also prompt the
                    // user to retry.
                    Toast.makeText(getActivity(), "Pls Try Again..!", Toast.LENGTH_LONG).show();
                }
            }

            // Transport or conversion failure: closes the dialog and asks for a retry, leaving the
            // list and label untouched.
            @Override
            public void onFailure(Call<MyBookingsResponse> call, Throwable t) {
                t.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.dismiss();
                Toast.makeText(getActivity(), "Pls Try Again..!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Refresh variant used by the pull gesture and tab visibility. It builds a dialog it never
     * shows and stops the swipe spinner on every path, and unlike loadPastOrders it sets both
     * views in each branch.
     */
    private void refreshPastOrders(String token) {

        final ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        AlraLorApiProvider.provideApi().getMyBookings(token).enqueue(new Callback<MyBookingsResponse>() {
            @Override
            public void onResponse(Call<MyBookingsResponse> call, Response<MyBookingsResponse> response) {

                try {
                    // Stopped first, so the spinner ends even if a later line throws.
                    swipeRefresh.setRefreshing(false);
                    Log.d("Tag", "response: " + String.valueOf(response.body()));
                    System.out.println("message    " + response.body().getData().toString());
                    System.out.println("message    " + response.body().getData());

                    List<BookingDetails> listofOrder = response.body().getData();
                    List<BookingDetails> orderList = new ArrayList<>();

                    for (int i = 0; i < listofOrder.size(); i++) {

                        if ("completed".equals(listofOrder.get(i).getTripStatus()) || ("Cancelled".equals(listofOrder.get(i).getBookingStatus()))) {
                            BookingDetails details = new BookingDetails();
                            details.setTripStatus(listofOrder.get(i).getTripStatus());
                            details.setFromLocation(listofOrder.get(i).getFromLocation());
                            details.setToLocation(listofOrder.get(i).getToLocation());
                            details.setPrice(listofOrder.get(i).getPrice());
                            details.setDate(listofOrder.get(i).getDate());
                            details.setTripType(listofOrder.get(i).getTripType());
                            details.setStatus(listofOrder.get(i).getStatus());
                            details.setBookingId(listofOrder.get(i).getBookingId());
                            details.setCity(listofOrder.get(i).getCity());
                            details.setBookingStatus(listofOrder.get(i).getBookingStatus());
                            details.setTripStatus(listofOrder.get(i).getTripStatus());
                            details.setCarModel(listofOrder.get(i).getCarModel());
                            details.setCarType(listofOrder.get(i).getCarType());
                            details.setHour(listofOrder.get(i).getHour());
                            details.setPaymentType(listofOrder.get(i).getPaymentType());
                            orderList.add(details);
                        }

                    }
                    // Both views are set in both branches, so an earlier empty state is undone:
                    // after a pull that returns one completed trip, the label hides and the list
                    // shows.
                    if (orderList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    swipeRefresh.setRefreshing(false);
                    // A new HistoryAdapter over this result replaces the previous one, so rows
                    // never accumulate across refreshes.
                    adapter = new HistoryAdapter(orderList, getActivity());
                    recyclerView.setAdapter(adapter);
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getActivity(), "Pls Try Again..!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MyBookingsResponse> call, Throwable t) {
                t.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.dismiss();
                // Stops the spinner on network failure as well, so a failed pull does not leave it
                // running.
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), "Pls Try Again..!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflates the layout and binds every view field before the first load is started at the
        // end of the method.
        View v = inflater.inflate(R.layout.fragment_two, container, false);
        // The token is read once for the initial load; pulls read it again inside the listener.
        String token = AuthHelper.getAuthHeader(getActivity());
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli2.ttf");

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        emptyView = (TextView) v.findViewById(R.id.txt_nobooking);
        emptyView.setTypeface(face);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                                              @Override
                                              public void onRefresh() {
                                                  // Offline pulls send no request and only show a
                                                  // toast.
                                                  if (AuthHelper.isConnected(getActivity())) {
                                                      refreshPastOrders(AuthHelper.getAuthHeader(getActivity()));
                                                  } else {
                                                      Toast.makeText(getActivity(), "Please Check your Internet Connetion", Toast.LENGTH_LONG).show();
                                                  }
                                              }
                                          }
        );
        swipeRefresh.setColorSchemeResources(R.color.textColorPrimary,
                R.color.textColorPrimary,
                R.color.textColorPrimary,
                R.color.textColorPrimary);


        // The initial load does not check connectivity first, so an offline start ends in
        // onFailure with the retry toast. Only a NullPointerException thrown while starting the
        // call is caught here.
        try {
            loadPastOrders(token);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reload the bookings whenever this tab becomes visible
        if (isVisible()) {
            // Refreshes only when the view is attached and shown (isVisible()), the tab is
            // becoming visible, and dataLoaded is false. isVisible() is false before onCreateView,
            // so an early hint from the pager starts nothing.
            if (isVisibleToUser) {
                if (!dataLoaded) {
                    refreshPastOrders(AuthHelper.getAuthHeader(getActivity()));
                }
            }
        }
    }


}
