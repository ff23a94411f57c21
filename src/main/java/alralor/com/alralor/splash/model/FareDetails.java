/*
 * Parses the fare quote returned by getFareDetails. Most amounts arrive and are returned as
 * unparsed strings, so callers must convert them before doing arithmetic.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareDetails {

    /**
     * Unlike the string status of the other replies, this one is a boxed Integer, so a missing key
     * gives null.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * A primitive int, so a missing or null hour_price reads as 0, and a non-numeric value makes
     * parsing fail.
     */
    @Expose
    @SerializedName("hour_price")
    private int hourPrice;
    @Expose
    @SerializedName("gst")
    private String gst;
    @Expose
    @SerializedName("total_price")
    private String totalPrice;
    @Expose
    @SerializedName("oneway_charges")
    private String onewayCharges;
    @Expose
    @SerializedName("night_charges")
    private String nightCharges;
    @Expose
    @SerializedName("day_price")
    private String dayPrice;
    @Expose
    @SerializedName("package_price")
    private String packagePrice;

    public String getPackagePrice() {
        return packagePrice;
    }

    public Integer getStatus() {
        return status;
    }

    public int getHourPrice() {
        return hourPrice;
    }

    public String getGst() {
        return gst;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOnewayCharges() {
        return onewayCharges;
    }

    public String getNightCharges() {
        return nightCharges;
    }

    public String getDayPrice() {
        return dayPrice;
    }
}
