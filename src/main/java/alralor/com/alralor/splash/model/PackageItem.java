/*
 * One package entry with a name and a boxed Integer price, which stays null when the JSON has no
 * price key.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageItem {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("price")
    private Integer price;

    public Integer getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
