/*
 * Feeds hand-written geocoding JSON to GeocodeParser.parseGeocodeResults and checks what each
 * result becomes: a map with formatted_address, lat and lng. It covers results with missing fields
 * and answers that have no results array.
 */
package alralor.com.alralor;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import alralor.com.alralor.splash.residemenu.GeocodeParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GeocodeParser on answers of the geocoding web service with fields missing. */
public class GeocodeParserTest {

    private static List<HashMap<String, String>> parse(String json) throws Exception {
        return new GeocodeParser().parseGeocodeResults(new JSONObject(json));
    }

    @Test
    public void missingAddressIsNaAndMissingGeometryGivesAnEmptyEntry() throws Exception {
        List<HashMap<String, String>> places = parse("{\"results\": ["
                + "{\"geometry\": {\"location\": {\"lat\": 9.9252, \"lng\": 78.1198}}},"
                + "{\"formatted_address\": \"Nowhere\"}]}");
        assertEquals(2, places.size());
        assertEquals("-NA-", places.get(0).get("formatted_address"));
        assertEquals("9.9252", places.get(0).get("lat"));
        assertEquals("78.1198", places.get(0).get("lng"));
        // The second result has an address but no geometry, and its map is still empty, so an
        // address is not kept on its own.
        assertTrue(places.get(1).isEmpty());
    }

    @Test
    public void noOrMissingResultsGiveAnEmptyList() throws Exception {
        assertTrue(parse("{\"results\": [], \"status\": \"ZERO_RESULTS\"}").isEmpty());
        // An answer with only a status and no results key still parses to an empty list; it does
        // not throw.
        assertTrue(parse("{\"status\": \"INVALID_REQUEST\"}").isEmpty());
    }
}
