package app.zalletix.a15871.model.javabean.found;

import app.zalletix.a15871.model.javabean.shoppingCart.DeliveryTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the map address picker starts from: the cities, the position and the delivery areas. */
public class MapInfoBean implements Serializable {
    private String currentCity;
    private boolean isCurrentCity;
    private String selectedCity;
    private double editingLatitude;
    private double editingLongitude;
    /** The delivery areas' polygons, "lat,lng;lat,lng;..." each. */
    private List<String> latLngs = new ArrayList<>();

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /** Whether the picker starts in the customer's current city. */
    public void setCurrentCity(boolean isCurrentCity) {
        this.isCurrentCity = isCurrentCity;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setEditingLatitude(double editingLatitude) {
        this.editingLatitude = editingLatitude;
    }

    public void setEditingLongitude(double editingLongitude) {
        this.editingLongitude = editingLongitude;
    }

    /** Keeps the polygons of the bean's delivery areas. */
    public void setLatLngs(DeliveryTypeBean deliveryType) {
        latLngs.clear();
        if (deliveryType.getCityDeliveryList() != null) {
            for (DeliveryTypeBean.CityDeliveryBean area : deliveryType.getCityDeliveryList()) {
                latLngs.add(area.getPolygon());
            }
        }
    }
}
