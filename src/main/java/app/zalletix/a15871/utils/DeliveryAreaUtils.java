package app.zalletix.a15871.utils;

import app.zalletix.a15871.model.javabean.shoppingCart.DeliveryTypeBean;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery-area tests on the AMap map.
 */
public class DeliveryAreaUtils {

    /** True when the city delivery area (polygon "lat,lng;lat,lng;...") contains the point. */
    public static boolean contains(MapView map, LatLng latLng, DeliveryTypeBean.CityDeliveryBean area) {
        List<LatLng> points = new ArrayList<>();
        for (String point : area.getPolygon().split(";")) {
            String[] latLngText = point.split(",");
            points.add(new LatLng(Double.parseDouble(latLngText[0].trim()), Double.parseDouble(latLngText[1].trim())));
        }
        Polygon polygon = map.getMap().addPolygon(new PolygonOptions().addAll(points));
        boolean contains = polygon.contains(latLng);
        polygon.remove();
        return contains;
    }

    /** True when any city delivery area of the bean contains the point. */
    public static boolean contains(MapView map, LatLng latLng, DeliveryTypeBean deliveryType) {
        if (deliveryType.getCityDeliveryList() != null) {
            for (DeliveryTypeBean.CityDeliveryBean area : deliveryType.getCityDeliveryList()) {
                if (contains(map, latLng, area)) {
                    return true;
                }
            }
        }
        return false;
    }
}
