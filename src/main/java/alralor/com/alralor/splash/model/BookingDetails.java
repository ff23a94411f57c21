/*
 * Holds one booking as Gson reads it from JSON. It is used both as an element of the my-bookings
 * list and as the whole reply of cancelBooking. Each field is bound to the key in its
 * SerializedName. Renaming a Java field leaves parsing unchanged, but editing an annotation string
 * changes which key is read.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDetails{

        /**
         * GsonConverterFactory.create() builds a default Gson that does not act on Expose, so the
         * SerializedName keys alone decide the mapping.
         */
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("city")
        private String city;
        /**
         * Boxed, so a missing price stays null rather than 0, and unboxing a null result of
         * getPrice throws.
         */
        @Expose
        @SerializedName("price")
        private Integer price;
        @Expose
        @SerializedName("trip_type")
        private String tripType;
        /**
         * The key contains a space and capitals and must match the JSON exactly; when the key is
         * missing, the field stays null.
         */
        @Expose
        @SerializedName("Trip Status")
        private String tripStatus;
        @Expose
        @SerializedName("from_location")
        private String fromLocation;
        @Expose
        @SerializedName("to_location")
        private String toLocation;
        @Expose
        @SerializedName("booking_id")
        private String bookingId;
        @Expose
        @SerializedName("date")
        private String date;
        /**
         * This key starts with a capital C while most other keys are lower case; matching is
         * case-sensitive.
         */
        @Expose
        @SerializedName("Car_type")
        private String carType;
        /**
         * The key is car_modal while the field is carModel; parsing follows the key.
         */
        @Expose
        @SerializedName("car_modal")
        private String carModel;
        /**
         * Boxed like price, so a missing hour stays null.
         */
        @Expose
        @SerializedName("hour")
        private Integer hour;
        @Expose
        @SerializedName("Booking Status")
        private String bookingStatus;
        @Expose
        @SerializedName("payment_type")
        private String paymentType;
        /**
         * Parsed as a nested object; stays null when the key is absent or set to JSON null.
         */
        @Expose
        @SerializedName("driver_details")
        private DriverDetails driverDetails;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("mobile")
        private String mobile;

    /**
     * driverDetails and message are the only fields without setters, so they get their values only
     * through parsing.
     */
    public DriverDetails getDriverDetails(){
        return driverDetails;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMessage() {
        return message;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public Integer getPrice() {
        return price;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public Integer getHour() {
        return hour;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTripType() {
        return tripType;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getDate() {
        return date;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }
}
