/*
 * Turns a geocoding JSON reply into a list of maps, one per entry of its "results" array, each
 * holding formatted_address, lat and lng as strings. parseGeocodeResults is the only public entry
 * point; it hands the array to parseAddresses, which calls parseAddress on each element.
 */
package alralor.com.alralor.splash.residemenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeParser {

    private List<HashMap<String, String>> parseAddresses(JSONArray jsonArray) {
        int len = jsonArray.length();
        List<HashMap<String, String>> dataList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            try {
                // A JSONException from reading element i skips that element, and the loop carries
                // on with the rest.
                dataList.add(parseAddress((JSONObject) jsonArray.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    private HashMap<String, String> parseAddress(JSONObject jsonObject) {
        HashMap<String, String> data = new HashMap<>();
        // Default used when formatted_address is absent or JSON null.
        String formattedAddress = "-NA-";
        String latitude = "";
        String longitude = "";

        try {
            if (!jsonObject.isNull("formatted_address")) {
                formattedAddress = jsonObject.getString("formatted_address");
            }
            // Numbers come back as strings: location {"lat":1.5,"lng":2} gives "1.5" and "2". If
            // geometry or location is missing, the exception skips all three puts, so an empty map
            // is still added to the list.
            latitude = jsonObject.getJSONObject("geometry").getJSONObject("location").getString("lat");
            longitude = jsonObject.getJSONObject("geometry").getJSONObject("location").getString("lng");
            data.put("formatted_address", formattedAddress);
            data.put("lat", latitude);
            data.put("lng", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public List<HashMap<String, String>> parseGeocodeResults(JSONObject jObject) {
        JSONArray jAddresses = new JSONArray();
        try {
            // A missing "results" key leaves the empty array in place, so the method returns an
            // empty list rather than throwing.
            jAddresses = jObject.getJSONArray("results");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseAddresses(jAddresses);
    }
}
