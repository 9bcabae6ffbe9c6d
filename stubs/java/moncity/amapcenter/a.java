// Stand-in for the maker's moncity.amapcenter location wrapper (not served): one location with its city.
package moncity.amapcenter;

public class a {

    private final double longitude;
    private final double latitude;
    private final String city;

    public a(double longitude, double latitude, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }

    /** Longitude. */
    public double b() {
        return longitude;
    }

    /** Latitude. */
    public double c() {
        return latitude;
    }

    /** City, or "" when unknown. */
    public String g() {
        return city;
    }
}
