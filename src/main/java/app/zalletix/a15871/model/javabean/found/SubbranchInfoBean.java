/*
 * Holds one store's id, name, address, banner URL and distance through plain getter and setter
 * pairs; being Serializable, every field added must be serializable too.
 */
package app.zalletix.a15871.model.javabean.found;

import java.io.Serializable;

/** A store; distance in metres from the requested location. */
public class SubbranchInfoBean implements Serializable {
    private String storeId;
    private String storeName;
    private String address;
    private String bannerUrl;
    /**
     * Metres as a double, so an unset distance reads 0.0, which can't be told apart from a store
     * at the exact location; e.g. 1500.0 metres is 1.5 km.
     */
    private double distance;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /** This model is already the one the store views read: nothing to convert. */
    public void transferToOldModel() {
    }
}
