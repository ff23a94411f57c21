/*
 * Parses the packages reply into a status string and the list under the capitalised key Packages,
 * which stays null when that key is absent or cased differently.
 */
package alralor.com.alralor.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("Packages")
    private List<PackageItem> packages = null;

    public String getStatus() {
        return status;
    }

    public List<PackageItem> getPackages() {
        return packages;
    }
}
