/*
 * Shows past bookings using the same row layout as the booking list, but read-only. bindHistory
 * fills a row only when the trip status is "completed" or the booking status is "Cancelled", both
 * case-insensitive; any other booking just hides the row's main layout. getItemCount still counts
 * every booking, so non-matching entries keep a position with that layout hidden. The holder hides
 * the cancel button and close icon once at creation, and each bind hides the driver section.
 */
package alralor.com.alralor.splash.residemenu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alralor.com.alralor.R;

import alralor.com.alralor.splash.model.BookingDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. Positions in it map one-to-one to adapter positions, including bookings
     * that end up hidden.
     */
    private List<BookingDetails> bookings;
    private Context context;

    public HistoryAdapter(List<BookingDetails> bookings, Context context) {
        this.bookings = bookings;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    public HistoryViewHolder createHistoryHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_item, parent, false);

        return new HistoryViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHistory((HistoryViewHolder) holder, position);
    }

    /**
     * Any NullPointerException while binding is logged and ends this row's binding, leaving the
     * rest of the holder as last bound.
     */
    public void bindHistory(final HistoryViewHolder holder, final int position) {

        try {

            // The constants are the receivers, so a null status just compares false. For example,
            // trip "Completed" with booking "assigned" is shown, while trip "ongoing" with booking
            // "pending" is hidden.
            if ("completed".equalsIgnoreCase(bookings.get(position).getTripStatus()) || "Cancelled".equalsIgnoreCase(bookings.get(position).getBookingStatus())) {

                // Numbering uses the adapter position, so hidden entries still use up numbers. If
                // index 0 is hidden, the first visible row reads "Trip : 2".
                holder.tripNo.setText("Trip : " + (position + 1));

                holder.source.setText(bookings.get(position).getFromLocation());


                // The else branch restores visibility on a recycled holder that was hidden for an
                // earlier booking.
                if (bookings.get(position).getToLocation() == null) {
                    holder.destination.setVisibility(View.GONE);
                } else {
                    holder.destination.setVisibility(View.VISIBLE);
                    holder.destination.setText(bookings.get(position).getToLocation());
                }

                // Same label mapping as the booking list, but without the separate "outstation"
                // trip-type branch. Here that trip type maps to an empty word, so city
                // "outstation" with trip type "outstation" gives "OutStation" followed by three
                // spaces.
                if (bookings.get(position).getTripType() == null)
                    holder.rideModeType.setText(bookings.get(position).getCity());

                else {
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

                holder.vehicleTypeValue.setText(bookings.get(position).getCarModel() + "  " + bookings.get(position).getCarType());

                holder.transmissionType.setText(bookings.get(position).getCarType());

                // Concatenating with "" selects the String overload of setText, whatever type
                // getHour returns.
                holder.rideHoursValue.setText("" + bookings.get(position).getHour());

                holder.statusValue.setText(bookings.get(position).getBookingStatus());

                holder.rideEstimationValue.setText(context.getResources().getString(R.string.Rs) + " " + bookings.get(position).getPrice());

                holder.tripStatusValue.setText(bookings.get(position).getTripStatus());

                // Past trips never show the driver section, whatever the booking holds.
                holder.driverLayout.setVisibility(View.GONE);
                System.out.println(" bookings.get(position).getFrom_location() " + bookings.get(position).getFromLocation());
                System.out.println(bookings.get(position).getDate());

                try {

                    // Same parse-and-reformat as the booking list: "yyyy-MM-dd HH:mm:ss" is shown
                    // as weekday, date and 12-hour time. Text that cannot be parsed, or null, is
                    // shown raw, with null as "".
                    String time = bookings.get(position).getDate();
                    DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    DateFormat displayFormat = new SimpleDateFormat("EEE, d MMM yyyy hh:mm aa");
                    String prettyTime = null;
                    try {
                        prettyTime = displayFormat.format(parseFormat.parse(time));
                        System.out.println("time  " + prettyTime);

                        holder.rideDate.setText("Date & time : " + prettyTime);
                    } catch (ParseException | NullPointerException e) {
                        holder.rideDate.setText("Date & time : " + Objects.toString(time, ""));
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Set explicitly because a holder hidden for a non-matching booking may be reused
                // for a matching one.
                holder.linearLayout.setVisibility(View.VISIBLE);
            } else {
                // Only the inner layout is hidden. The item keeps its adapter position, and its
                // other fields are left as last bound.
                holder.linearLayout.setVisibility(View.GONE);
            }

        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An inner class so the constructor can reach the adapter's context for the font. It holds the
     * same views as the booking list's holder, minus the driver name, mobile and call views.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout,driverLayout;
        TextView tripNo, source, destination, rideDate, rideModeType, vehicleTypeValue, transmissionType,
                rideHoursValue, paymentMode, statusValue, rideEstimationValue,travelType,vehicleType,transmission,rideHours,
                payment,status,rideEstimation,tripStatusHead,tripStatusValue;
        ImageView closeImage;
        Button  cancelButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Loaded from assets once per inflated row, not per bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli2.ttf");


            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_Layout);
            driverLayout = (LinearLayout) itemView.findViewById(R.id.linear_driver);

            tripNo = (TextView) itemView.findViewById(R.id.txt_trip_no);
            source = (TextView) itemView.findViewById(R.id.txt_source);
            source.setTypeface(typeface);

            destination = (TextView) itemView.findViewById(R.id.txt_destination);
            rideDate = (TextView) itemView.findViewById(R.id.txt_ride_date);
            rideModeType = (TextView) itemView.findViewById(R.id.txt_ride_mode_type);
            vehicleTypeValue = (TextView) itemView.findViewById(R.id.txt_vehicle_type_value);
            transmissionType = (TextView) itemView.findViewById(R.id.txt_transmission_type);
            rideHoursValue = (TextView) itemView.findViewById(R.id.txt_ride_hours_value);
            paymentMode = (TextView) itemView.findViewById(R.id.txt_payment_mode);
            statusValue = (TextView) itemView.findViewById(R.id.txt_status_value);
            rideEstimationValue = (TextView) itemView.findViewById(R.id.txt_ride_estimation_value);

            travelType = (TextView) itemView.findViewById(R.id.txt_travel_type);
            vehicleType = (TextView) itemView.findViewById(R.id.txt_vehicle_type);
            transmission = (TextView) itemView.findViewById(R.id.txt_transmission);
            rideHours = (TextView) itemView.findViewById(R.id.txt_ride_hours);
            payment = (TextView) itemView.findViewById(R.id.txt_payment);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            rideEstimation = (TextView) itemView.findViewById(R.id.txt_ride_estimation);

            tripStatusHead=(TextView)itemView.findViewById(R.id.txt_trip_status_head);
            tripStatusValue=(TextView)itemView.findViewById(R.id.txt_trip_status_value);
            closeImage = (ImageView)itemView.findViewById(R.id.img_close);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);

            // Hidden once here and never shown again by this adapter, so recycled holders keep
            // these controls hidden.
            cancelButton.setVisibility(View.GONE);

            closeImage.setVisibility(View.GONE);

            destination.setTypeface(typeface);
            rideDate.setTypeface(typeface);
            rideModeType.setTypeface(typeface);
            vehicleTypeValue.setTypeface(typeface);
            transmissionType.setTypeface(typeface);
            rideHoursValue.setTypeface(typeface);
            paymentMode.setTypeface(typeface);
            statusValue.setTypeface(typeface);
            rideEstimationValue.setTypeface(typeface);
            cancelButton.setTypeface(typeface);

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
