/*
 * Wraps the my-bookings reply; getData returns the list under the data key, or null when that key
 * is absent.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBookingsResponse {

    @Expose
    @SerializedName("data")
    private List<BookingDetails> data = null;

    public List<BookingDetails> getData() {
        return data;
    }
}
