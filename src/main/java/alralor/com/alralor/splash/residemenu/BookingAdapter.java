/*
 * Shows booking records as cards in a RecyclerView and lets the user cancel pending ones.
 * onCreateViewHolder inflates a row and builds a BookingViewHolder, which looks up every view once
 * and applies one font. onBindViewHolder hands the holder to bindBooking, which fills the row from
 * the BookingDetails at that position and sets up the click handlers. When the device is
 * connected, the cancel button and the close icon both ask for confirmation and then call
 * cancelRide. cancelRide posts the booking id and, on a body status of 200, removes the item from
 * the shared list and refreshes every row.
 */
package alralor.com.alralor.splash.residemenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alralor.com.alralor.R;

import alralor.com.alralor.splash.api.AlraLorApiProvider;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.model.BookingDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, kept by reference. cancelRide removes from it, getItemCount reads
     * its size, and the removal is also seen by whoever passed it in.
     */
    private List<BookingDetails> bookings;
    /**
     * Used to build dialogs and toasts, read resources, load the font asset and start the dialer.
     * The non-200 branch of cancelRide casts it to Activity, so it has to be an Activity for that
     * branch to work.
     */
    private Context context;

    public BookingAdapter(List<BookingDetails> bookings, Context context) {
        this.bookings = bookings;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBookingHolder(parent, viewType);
    }


    /**
     * Sends the cancel request for booking_id and, on success, drops the row at position. The body
     * is a one-key map under "booking_id". A modal progress dialog is opened before the call and
     * closed in every callback branch. Retrofit's enqueue runs the request in the background and
     * delivers the callbacks on the Android main thread, so the UI changes inside them are allowed
     * there.
     */
    private void cancelRide(final String booking_id, final int position)
    {
        HashMap<String , Object> map= new HashMap<>();
        map.put("booking_id",booking_id);

        // setCancelable(false) stops the back key from closing it, so it stays until one of the
        // callbacks cancels or dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();



        AlraLorApiProvider.provideApi().cancelBooking(AuthHelper.getAuthHeader(context),map).enqueue(new Callback<BookingDetails>() {
            @Override
            public void onResponse(Call<BookingDetails> call, Response<BookingDetails> response) {
                // Retrofit gives a null body for a non-2xx HTTP reply, and the status may not be
                // numeric. Either case throws inside this try and ends in the retry toast.
                try {
                    // The status comes from the server's own field in the body, not from the HTTP
                    // code. For example, "200" parses to 200, while a non-numeric value throws
                    // NumberFormatException.
                    int status = Integer.parseInt(response.body().getStatus());
                    System.out.println("Cancel Ride Status  "+response.body().getStatus());
                    if (status==200)
                    {
                        Toast.makeText(context, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        // Removal is by index in the shared list. notifyDataSetChanged then
                        // rebinds every row, so trip numbers shift: after removing index 1 of
                        // three, the former third card reads "Trip : 2".
                        bookings.remove(position);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        progressDialog.cancel();
                        // Any other status shows the server's message in a long Snackbar attached
                        // to the activity's content view. The Close action has an empty handler
                        // because tapping an action already dismisses the Snackbar.
                        Snackbar.make(((Activity) context).findViewById(android.R.id.content), response.body().getMessage(), Snackbar.LENGTH_LONG)
                                .setAction("Close", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // the action only dismisses the snackbar
                                    }
                                })
                                .setActionTextColor(context.getResources().getColor(R.color.colorPrimary))
                                .show();
                    }
                    progressDialog.cancel();
                }
                catch (Exception e)
                {
                    // Every exception from the success path, including a failed cast or a null
                    // message, ends here with a generic retry toast.
                    e.printStackTrace();
                    progressDialog.cancel();
                    Toast.makeText(context, "Pls Try Again..!", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<BookingDetails> call, Throwable t) {
                // Reached on network or conversion failures. The dialog is dismissed only if it is
                // still on screen.
                t.printStackTrace();
                Toast.makeText(context, "Pls Try Again..!", Toast.LENGTH_LONG).show();


                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts every booking, whatever its status, so each one gets a row.
        return bookings.size();
    }


    /**
     * Inflates recycler_row_item without attaching it, because the RecyclerView attaches the view
     * itself. viewType is ignored, so every row uses this layout and this holder.
     */
    public BookingViewHolder createBookingHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_item, parent, false);
        for (int i = 0; i < bookings.size(); i++) {

        }

        return new BookingViewHolder(cell);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindBooking((BookingViewHolder) holder, position);
    }

    /**
     * Writes every field of the row for bookings[position]. A NullPointerException stops this
     * row's binding part way and is only logged, so the fields after the failing step keep
     * whatever the recycled holder last showed.
     */
    public void bindBooking(final BookingViewHolder holder, final int position) {

        try {
            // The displayed number is the 1-based adapter position, not anything from the booking.
            // Position 0 shows "Trip : 1".
            holder.tripNo.setText("Trip : "+(position+1));

            holder.source.setText(bookings.get(position).getFromLocation());

            // A null destination hides the field. The else branch sets it VISIBLE again because a
            // recycled holder may arrive hidden from an earlier row.
            if (bookings.get(position).getToLocation() ==null)
            {
                holder.destination.setVisibility(View.GONE);
            }
            else {
                holder.destination.setVisibility(View.VISIBLE);
                holder.destination.setText(bookings.get(position).getToLocation());
            }

            // The ride-mode label is chosen like this. With no trip type it shows the raw city. A
            // trip type of "outstation" (in any case) shows only "OutStation". Otherwise city and
            // trip type are each mapped to a display word and joined by three spaces. For example,
            // city "in_city" with trip type "round_trip" gives "InCity   RoundTrip", and unmatched
            // values pass through unchanged.
            if (bookings.get(position).getTripType()==null)
                holder.rideModeType.setText(bookings.get(position).getCity());
            else if (bookings.get(position).getTripType().equalsIgnoreCase("outstation"))
                holder.rideModeType.setText("OutStation");

            else {
                // Objects.toString turns a null city into "", so the equalsIgnoreCase calls below
                // cannot throw on it.
                String cityLabel = Objects.toString(bookings.get(position).getCity(), "");
                String tripLabel = bookings.get(position).getTripType();
                if (cityLabel.equalsIgnoreCase("in_city")) {
                    cityLabel = "InCity";
                } else if (cityLabel.equalsIgnoreCase("outstation")) {
                    cityLabel = "OutStation";
                }
                if (tripLabel.equalsIgnoreCase("one_way")) {
                    tripLabel = "OneWay";
                } else if (tripLabel.equalsIgnoreCase("round_trip")) {
                    tripLabel = "RoundTrip";
                } else if (tripLabel.equalsIgnoreCase("outstation")) {
                    tripLabel = "";

                }

                holder.rideModeType.setText(cityLabel + "   " + tripLabel);
            }


            holder.vehicleTypeValue.setText(bookings.get(position).getCarModel()+"  "+bookings.get(position).getCarType());

            holder.transmissionType.setText(bookings.get(position).getCarType());

            // Concatenating with "" selects the String overload of setText, whatever type getHour
            // returns.
            holder.rideHoursValue.setText(""+bookings.get(position).getHour());

            holder.statusValue.setText(bookings.get(position).getBookingStatus());

            // The price is prefixed with the R.string.Rs resource and one space.
            holder.rideEstimationValue.setText( context.getResources().getString(R.string.Rs)+ " " + bookings.get(position).getPrice());

            holder.tripStatusValue.setText(bookings.get(position).getTripStatus());

            try {


                // Parses a "yyyy-MM-dd HH:mm:ss" string and shows it as weekday, day, month name,
                // year and 12-hour time with an AM/PM marker; a time of 14:30:00, for example,
                // shows as 02:30 PM. Both formats use the device's default locale and time zone.
                String time = bookings.get(position).getDate();
                DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat displayFormat = new SimpleDateFormat("EEE, d MMM yyyy hh:mm aa");
                String prettyTime =null;
                try {
                    prettyTime = displayFormat.format(parseFormat.parse(time));
                    System.out.println("time  " + prettyTime);

                    holder.rideDate.setText("Date & time : "+ prettyTime);
                } catch (ParseException | NullPointerException e) {
                    holder.rideDate.setText("Date & time : " + Objects.toString(time, ""));
                    e.printStackTrace();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            System.out.println(" bookings.get(position).getFrom_location() "+bookings.get(position).getFromLocation());
            System.out.println(bookings.get(position).getDate());

            // The driver section is hidden when there is no name or the name is exactly "Driver
            // Not Assigned", and shown otherwise. The name and mobile number below are still
            // written in both cases.
            if(bookings.get(position).getName() == null || bookings.get(position).getName().equals("Driver Not Assigned")) {

                holder.driverLayout.setVisibility(View.GONE);

            }
            else {
                holder.driverLayout.setVisibility(View.VISIBLE);


                }

            holder.driverName.setText(bookings.get(position).getName());

            // The whole number is underlined so it reads as tappable; a null mobile becomes an
            // empty string.
            SpannableString content = new SpannableString(Objects.toString(bookings.get(position).getMobile(), ""));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.driverMobileValue.setText(content);

            // Builds a "tel:" URI from the text currently in the view, read at tap time.
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            holder.driverMobileValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone=holder.driverMobileValue.getText().toString();
                    String uri = "tel:" + phone ;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    System.out.println("tel:" + phone);
                    intent.setData(Uri.parse(uri));
                    context.startActivity(intent);
                }
            });
            // The call icon opens the dialer the same way as tapping the number.
            holder.callImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone=holder.driverMobileValue.getText().toString();
                    String uri = "tel:" + phone ;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    System.out.println("tel:" + phone);
                    intent.setData(Uri.parse(uri));
                    context.startActivity(intent);
                }
            });

            // Status matching is exact-case. "pending" shows the cancel button and close icon and
            // colours the status colorPrimary. "assigned" hides both and uses tabcolor. Other
            // statuses change neither, so those rows keep the visibility and colour last applied
            // to the recycled holder.
            if ("pending".equals(bookings.get(position).getBookingStatus()))
            {
                holder.cancelButton.setVisibility(View.VISIBLE);

                holder.closeImage.setVisibility(View.VISIBLE);

                holder.statusValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            else if ("assigned".equals(bookings.get(position).getBookingStatus()))
            {
                holder.cancelButton.setVisibility(View.GONE);

                holder.closeImage.setVisibility(View.GONE);
                holder.statusValue.setTextColor(context.getResources().getColor(R.color.tabcolor));

            }

            // Set on every bind, whatever the status. Connectivity is checked at tap time, and
            // only a "Yes" in the confirmation reaches cancelRide.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AuthHelper.isConnected(context))
                    {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.MyAlertDialogStyle);

                        alertDialog.setTitle("Cancel the Pending Ride");
                        alertDialog.setMessage("Are you sure?");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                        // Setting Positive "Yes" Button
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is the index captured when this row was bound. It is
                                // used both to look up the booking id and to remove the row after
                                // a 200 status.
                                cancelRide(bookings.get(position).getBookingId(),position);
                            }
                        });

                        // Setting Negative "NO" Button
                        alertDialog.setNegativeButton("No", null);

                        // Showing Alert Message
                        alertDialog.show();

                    }
                    else
                    {
                        showNoInternetDialog();
                    }
                }
            });

            // The close icon runs the same confirm-then-cancel flow as the cancel button.
            holder.closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(AuthHelper.isConnected(context))
                    {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

                        alertDialog.setTitle("Cancel the Pending Ride");
                        alertDialog.setMessage("Are you sure?");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                        // Setting Positive "Yes" Button
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelRide(bookings.get(position).getBookingId(), position);


                            }
                        });

                        // Setting Negative "NO" Button
                        alertDialog.setNegativeButton("No", null);

                        // Showing Alert Message
                        alertDialog.show();
                    }
                    else
                    {
                        showNoInternetDialog();
                    }

                }
            });

        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new alert on each call telling the user to check the connection. Its Ok button
     * only cancels the dialog.
     */
    public void showNoInternetDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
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



    /**
     * An inner, non-static class so its constructor can reach the adapter's context for the font
     * asset. Views are resolved and styled once per inflated row, which leaves bindBooking to set
     * only content and listeners.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout,driverLayout;
        TextView tripNo, source, destination, rideDate, rideModeType, vehicleTypeValue, transmissionType,
                rideHoursValue, paymentMode, statusValue, rideEstimationValue, rideDateTime,vehicleType,travelType,transmission,rideHours,
                payment,status,rideEstimation,driverHead,driverName,driverMobileHead,driverMobileValue,tripStatusHead,tripStatusValue;
        TextView rideDateTimeValue;
        ImageView callImage,closeImage;
        Button  cancelButton;

        public BookingViewHolder(View itemView) {
            super(itemView);
            // The typeface is loaded from assets each time a holder is built, which happens per
            // inflated row, not per bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli2.ttf");


            // linearLayout, paymentMode and rideDateTimeValue are looked up here, but bindBooking
            // writes nothing to them.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_Layout);
            driverLayout = (LinearLayout) itemView.findViewById(R.id.linear_driver);

            tripNo = (TextView) itemView.findViewById(R.id.txt_trip_no);
            source = (TextView) itemView.findViewById(R.id.txt_source);
            source.setTypeface(typeface);

            destination = (TextView) itemView.findViewById(R.id.txt_destination);
            rideDate = (TextView) itemView.findViewById(R.id.txt_ride_date);
            rideDateTimeValue = (TextView) itemView.findViewById(R.id.txt_ride_date_time_value);
            rideModeType = (TextView) itemView.findViewById(R.id.txt_ride_mode_type);
            vehicleTypeValue = (TextView) itemView.findViewById(R.id.txt_vehicle_type_value);
            transmissionType = (TextView) itemView.findViewById(R.id.txt_transmission_type);
            rideHoursValue = (TextView) itemView.findViewById(R.id.txt_ride_hours_value);
            paymentMode = (TextView) itemView.findViewById(R.id.txt_payment_mode);
            statusValue = (TextView) itemView.findViewById(R.id.txt_status_value);
            rideEstimationValue = (TextView) itemView.findViewById(R.id.txt_ride_estimation_value);

            rideDateTime = (TextView) itemView.findViewById(R.id.txt_ride_date_time);
            vehicleType = (TextView) itemView.findViewById(R.id.txt_vehicle_type);
            travelType = (TextView) itemView.findViewById(R.id.txt_travel_type);
            transmission = (TextView) itemView.findViewById(R.id.txt_transmission);
            rideHours = (TextView) itemView.findViewById(R.id.txt_ride_hours);
            payment = (TextView) itemView.findViewById(R.id.txt_payment);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            rideEstimation = (TextView) itemView.findViewById(R.id.txt_ride_estimation);

            driverHead = (TextView) itemView.findViewById(R.id.txt_driver_head);
            driverName = (TextView) itemView.findViewById(R.id.txt_driver_name);
            driverMobileHead = (TextView) itemView.findViewById(R.id.txt_driver_mobilehead);
            driverMobileValue = (TextView) itemView.findViewById(R.id.txt_driver_mobilevalue);

            tripStatusHead=(TextView)itemView.findViewById(R.id.txt_trip_status_head);
            tripStatusValue=(TextView)itemView.findViewById(R.id.txt_trip_status_value);
            callImage = (ImageView)itemView.findViewById(R.id.img_call);
            closeImage = (ImageView)itemView.findViewById(R.id.img_close);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);


            driverHead.setTypeface(typeface);
            driverName.setTypeface(typeface);
            driverMobileHead.setTypeface(typeface);
            driverMobileValue.setTypeface(typeface);
            destination.setTypeface(typeface);
            rideDate.setTypeface(typeface);
            rideDateTimeValue.setTypeface(typeface);
            rideModeType.setTypeface(typeface);
            vehicleTypeValue.setTypeface(typeface);
            transmissionType.setTypeface(typeface);
            rideHoursValue.setTypeface(typeface);
            paymentMode.setTypeface(typeface);
            statusValue.setTypeface(typeface);
            rideEstimationValue.setTypeface(typeface);
            cancelButton.setTypeface(typeface);

            rideDateTime.setTypeface(typeface);
            vehicleType.setTypeface(typeface);
            travelType.setTypeface(typeface);
            transmission.setTypeface(typeface);
            rideHours.setTypeface(typeface);
            payment.setTypeface(typeface);
            status.setTypeface(typeface);
            rideEstimation.setTypeface(typeface);
            tripStatusHead.setTypeface(typeface);
            tripStatusValue.setTypeface(typeface);
            tripNo.setTypeface(typeface);

        }
    }



}
