// Stand-in for the maker's moncity.amapcenter location wrapper (not served): reads the device's last known location.
package moncity.amapcenter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /**
     * Calls listener once, synchronously, with the last known location (GPS, else network) and its
     * city; does nothing when no location is known or location access is denied.
     */
    public void a(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location != null) {
            listener.getLocation(new a(location.getLongitude(), location.getLatitude(), city(context, location)));
        }
    }

    private static String city(Context context, Location location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // No geocoder service or no answer: the city stays unknown.
        }
        return "";
    }
}
