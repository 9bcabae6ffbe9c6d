/*
 * Holds one delivery address as plain fields, each with a getter and setter pair that stores and
 * returns the value unchanged, with no validation.
 */
package app.zalletix.a15871.model.javabean.customer;

/** A delivery address chosen on another screen (posted as an event). */
public class AddressBean {
    private String deliveryId;
    /**
     * Flags here are strings, not booleans, so checks compare text; an unset one reads null.
     */
    private String isDefault;
    private String inRange;
    /**
     * Coordinates are doubles, so an unset position reads 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getInRange() {
        return inRange;
    }

    public void setInRange(String inRange) {
        this.inRange = inRange;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
