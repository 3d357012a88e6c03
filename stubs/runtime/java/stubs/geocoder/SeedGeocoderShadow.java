// Stand-in for Android's Geocoder (android.location.Geocoder), which has no geocoding service behind
// it under Robolectric: a shadow that answers from the places of the stand-in server's seed data
// (backend/cases.json: each case's merchant address with the case's Latitude/Longitude;
// backend/users.json: each user's address with the office coordinates). Registered in
// src/test/resources/robolectric.properties, so the tests and the start command both use it.
package stubs.geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(Geocoder.class)
public class SeedGeocoderShadow {
    private static Map<String, double[]> places;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The seed places whose address equals the name (case and outer spaces ignored). */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> result = new ArrayList<>();
        for (Map.Entry<String, double[]> place : places().entrySet()) {
            if (result.size() < maxResults && place.getKey().equalsIgnoreCase(locationName == null ? "" : locationName.trim())) {
                result.add(address(place.getKey(), place.getValue()));
            }
        }
        return result;
    }

    /** The seed places nearest to the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Map.Entry<String, double[]>> sorted = new ArrayList<>(places().entrySet());
        sorted.sort(Comparator.comparingDouble(p -> Math.hypot(p.getValue()[0] - latitude, p.getValue()[1] - longitude)));
        List<Address> result = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < maxResults; i++) {
            result.add(address(sorted.get(i).getKey(), sorted.get(i).getValue()));
        }
        return result;
    }

    private static Address address(String line, double[] point) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLatitude(point[0]);
        address.setLongitude(point[1]);
        return address;
    }

    private static synchronized Map<String, double[]> places() {
        if (places == null) {
            places = new LinkedHashMap<>();
            for (JsonElement c : read("backend/cases.json")) {
                JsonObject o = c.getAsJsonObject();
                add(o.getAsJsonObject("MerchantDetails"), "Address", o, "Latitude", "Longitude");
            }
            for (JsonElement u : read("backend/users.json")) {
                JsonObject login = u.getAsJsonObject().getAsJsonObject("Login");
                add(login, "Address", login, "OfficeLatitude", "OfficeLongitude");
            }
        }
        return places;
    }

    private static void add(JsonObject named, String nameKey, JsonObject located, String latKey, String lngKey) {
        if (named == null || located == null || !named.has(nameKey) || !located.has(latKey) || !located.has(lngKey)) return;
        try {
            places.putIfAbsent(named.get(nameKey).getAsString().trim(),
                    new double[]{Double.parseDouble(located.get(latKey).getAsString()), Double.parseDouble(located.get(lngKey).getAsString())});
        } catch (NumberFormatException e) {
            // a place without usable coordinates is left out
        }
    }

    private static JsonArray read(String resource) {
        try (InputStream in = SeedGeocoderShadow.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? new JsonArray() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }
}
