/*
 * Gathers, for one location, the store, the store's and the customer's addresses and coordinates,
 * next-day service tips and areas, the list of delivery types and the list of delivery areas.
 * Every field is a string or a list, read and written through plain getter and setter pairs that
 * store values unchanged. MapInfoBean.setLatLngs reads cityDeliveryList and copies each area's
 * polygon in order. The class and both nested beans are Serializable, so the whole object graph
 * can go through Java serialization as long as the lists set on it are serializable.
 */
package app.zalletix.a15871.model.javabean.shoppingCart;

import java.io.Serializable;
import java.util.List;

/** The delivery types for the customer's location, with the addresses and delivery areas. */
public class DeliveryTypeBean implements Serializable {
    /**
     * Store id and name as strings; null until set.
     */
    private String storeId;
    private String storeName;
    private String regionCode;
    /**
     * Flags named is... are strings, not booleans, so checks compare text, and null, empty and any
     * unexpected value all fail an equality test.
     */
    private String isSetDefaultAddress;
    private String isSetLocationAddress;
    private String deliveryId;
    private String locationAdress;
    /**
     * Coordinates are strings here, unlike AddressBean's doubles, so they must be parsed before
     * use, and a null or non-numeric value makes Double.parseDouble throw.
     */
    private String latitude;
    private String longitude;
    /**
     * A second set of id, address and coordinates kept apart from the ones above; the bean does
     * not relate the two.
     */
    private String customerDeliveryId;
    private String customerLocationAddress;
    private String customerLatitude;
    private String customerLongitude;
    /**
     * A third pair of coordinates, also text and independent of latitude/longitude and
     * customerLatitude/customerLongitude; nothing here keeps them in agreement.
     */
    private String lat;
    private String lng;
    /**
     * Tip texts are stored exactly as set, with no trimming or defaults; null when never set.
     */
    private String withoutDefaultAdressTips;
    private String deliveryTips;
    private String nextDayServiceTips;
    /**
     * The next-day fields repeat the flag and province/city/region pattern twice, once with
     * Customer in the name; all are independent strings.
     */
    private String nextDayIsSetCustomerAddress;
    private String nextDayIsCustomerRange;
    private String nextDayCustomerProvinceName;
    private String nextDayCustomerCityName;
    private String nextDayCustomerRegionName;
    private String nextDayIsSetDefaultAddress;
    private String nextDayIsRange;
    private String nextDayProvinceName;
    private String nextDayCityName;
    private String nextDayRegionName;
    /**
     * Null until set, which differs from an empty list; loops over it need a null check first.
     */
    private List<DeliveryTypeItemBean> deliveryTypeList;
    /**
     * MapInfoBean.setLatLngs checks this for null before looping, so a missing list gives no
     * polygons rather than an exception.
     */
    private List<CityDeliveryBean> cityDeliveryList;

    public String getStoreId() {
        return storeId;
    }

    /**
     * Setters do no checks; passing null clears a field.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returned as stored; no format is checked for the region code.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getIsSetDefaultAddress() {
        return isSetDefaultAddress;
    }

    public void setIsSetDefaultAddress(String isSetDefaultAddress) {
        this.isSetDefaultAddress = isSetDefaultAddress;
    }

    public String getIsSetLocationAddress() {
        return isSetLocationAddress;
    }

    public void setIsSetLocationAddress(String isSetLocationAddress) {
        this.isSetLocationAddress = isSetLocationAddress;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getLocationAdress() {
        return locationAdress;
    }

    public void setLocationAdress(String locationAdress) {
        this.locationAdress = locationAdress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCustomerDeliveryId() {
        return customerDeliveryId;
    }

    public void setCustomerDeliveryId(String customerDeliveryId) {
        this.customerDeliveryId = customerDeliveryId;
    }

    public String getCustomerLocationAddress() {
        return customerLocationAddress;
    }

    public void setCustomerLocationAddress(String customerLocationAddress) {
        this.customerLocationAddress = customerLocationAddress;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getWithoutDefaultAdressTips() {
        return withoutDefaultAdressTips;
    }

    public void setWithoutDefaultAdressTips(String withoutDefaultAdressTips) {
        this.withoutDefaultAdressTips = withoutDefaultAdressTips;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public void setDeliveryTips(String deliveryTips) {
        this.deliveryTips = deliveryTips;
    }

    public String getNextDayServiceTips() {
        return nextDayServiceTips;
    }

    public void setNextDayServiceTips(String nextDayServiceTips) {
        this.nextDayServiceTips = nextDayServiceTips;
    }

    public String getNextDayIsSetCustomerAddress() {
        return nextDayIsSetCustomerAddress;
    }

    public void setNextDayIsSetCustomerAddress(String nextDayIsSetCustomerAddress) {
        this.nextDayIsSetCustomerAddress = nextDayIsSetCustomerAddress;
    }

    public String getNextDayIsCustomerRange() {
        return nextDayIsCustomerRange;
    }

    public void setNextDayIsCustomerRange(String nextDayIsCustomerRange) {
        this.nextDayIsCustomerRange = nextDayIsCustomerRange;
    }

    public String getNextDayCustomerProvinceName() {
        return nextDayCustomerProvinceName;
    }

    public void setNextDayCustomerProvinceName(String nextDayCustomerProvinceName) {
        this.nextDayCustomerProvinceName = nextDayCustomerProvinceName;
    }

    public String getNextDayCustomerCityName() {
        return nextDayCustomerCityName;
    }

    public void setNextDayCustomerCityName(String nextDayCustomerCityName) {
        this.nextDayCustomerCityName = nextDayCustomerCityName;
    }

    public String getNextDayCustomerRegionName() {
        return nextDayCustomerRegionName;
    }

    public void setNextDayCustomerRegionName(String nextDayCustomerRegionName) {
        this.nextDayCustomerRegionName = nextDayCustomerRegionName;
    }

    public String getNextDayIsSetDefaultAddress() {
        return nextDayIsSetDefaultAddress;
    }

    public void setNextDayIsSetDefaultAddress(String nextDayIsSetDefaultAddress) {
        this.nextDayIsSetDefaultAddress = nextDayIsSetDefaultAddress;
    }

    public String getNextDayIsRange() {
        return nextDayIsRange;
    }

    public void setNextDayIsRange(String nextDayIsRange) {
        this.nextDayIsRange = nextDayIsRange;
    }

    public String getNextDayProvinceName() {
        return nextDayProvinceName;
    }

    public void setNextDayProvinceName(String nextDayProvinceName) {
        this.nextDayProvinceName = nextDayProvinceName;
    }

    public String getNextDayCityName() {
        return nextDayCityName;
    }

    public void setNextDayCityName(String nextDayCityName) {
        this.nextDayCityName = nextDayCityName;
    }

    public String getNextDayRegionName() {
        return nextDayRegionName;
    }

    public void setNextDayRegionName(String nextDayRegionName) {
        this.nextDayRegionName = nextDayRegionName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<DeliveryTypeItemBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public void setDeliveryTypeList(List<DeliveryTypeItemBean> deliveryTypeList) {
        this.deliveryTypeList = deliveryTypeList;
    }

    /**
     * Also returns the stored list itself; MapInfoBean reads it without changing it.
     */
    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    public void setCityDeliveryList(List<CityDeliveryBean> cityDeliveryList) {
        this.cityDeliveryList = cityDeliveryList;
    }

    /** A delivery type ("1" express, "2" fast, "3" pickup, "4" next day). */
    public static class DeliveryTypeItemBean implements Serializable {
        /**
         * Ids and types stay as text; the type values in the class comment must be compared as
         * strings.
         */
        private String deliveryTypeId;
        private String deliveryBusinessType;
        private String deliveryTypeName;
        /**
         * The only boolean field in the whole bean; false until set.
         */
        private boolean check;

        public String getDeliveryTypeId() {
            return deliveryTypeId;
        }

        public void setDeliveryTypeId(String deliveryTypeId) {
            this.deliveryTypeId = deliveryTypeId;
        }

        public String getDeliveryBusinessType() {
            return deliveryBusinessType;
        }

        public void setDeliveryBusinessType(String deliveryBusinessType) {
            this.deliveryBusinessType = deliveryBusinessType;
        }

        public String getDeliveryTypeName() {
            return deliveryTypeName;
        }

        public void setDeliveryTypeName(String deliveryTypeName) {
            this.deliveryTypeName = deliveryTypeName;
        }

        /**
         * Named isCheck, the bean naming form for a boolean property, so property-based tools see
         * it as check.
         */
        public boolean isCheck() {
            return check;
        }

        /**
         * Setting true here leaves the other items' flags as they are, so more than one can be
         * true.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /** A delivery area: polygon "lat,lng;lat,lng;...", its minimum and free-fee amounts. */
    public static class CityDeliveryBean implements Serializable {
        /**
         * Amounts are strings, so comparing them as text misorders values, e.g. "9" sorts after
         * "10"; they need parsing before any comparison.
         */
        private String minDeliveryAmount;
        private String maxFreeDeliveryAmount;
        /**
         * One string holds the whole polygon; splitting on ';' then ',' gives points, e.g.
         * "30.1,120.2;30.3,120.4" gives two lat,lng points.
         */
        private String polygon;

        public String getMinDeliveryAmount() {
            return minDeliveryAmount;
        }

        public void setMinDeliveryAmount(String minDeliveryAmount) {
            this.minDeliveryAmount = minDeliveryAmount;
        }

        public String getMaxFreeDeliveryAmount() {
            return maxFreeDeliveryAmount;
        }

        public void setMaxFreeDeliveryAmount(String maxFreeDeliveryAmount) {
            this.maxFreeDeliveryAmount = maxFreeDeliveryAmount;
        }

        /**
         * Returned unchanged, so MapInfoBean copies this exact text, null included.
         */
        public String getPolygon() {
            return polygon;
        }

        public void setPolygon(String polygon) {
            this.polygon = polygon;
        }
    }
}
