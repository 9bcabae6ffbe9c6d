// Stand-in for the shop's server, which can't be had: answers the app's requests from a seed file.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers every method of the request protocol from the seed (businesses, customers) and the
 * request: pages, distances, delivery areas and the cart are computed, and the state (read
 * coupons, cart changes, the customer's last location) lives in memory for the run. Each reply is
 * {"Code":0,"Message":...,"Result":{...}}; a refused request is {"Code":1,"Message":why}.
 */
public class ShopServer implements HttpHandler {
    private final HttpServer http;
    private final JSONObject businesses;
    private final JSONObject customers;
    /** Last lat/lng each customer sent (for replies whose request carries none). */
    private final Map<String, double[]> lastLocation = new HashMap<>();

    /** A request the server turns down (Code 1 with this message). */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private ShopServer(int port, JSONObject seed) throws IOException {
        businesses = seed.getJSONObject("businesses");
        customers = seed.getJSONObject("customers");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) with the state read from the seed file. */
    public static ShopServer start(int port, Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new ShopServer(port, JSON.parseObject(text, Feature.OrderedField));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Args: [port] [seedFile], defaults 8087 and stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ShopServer server = start(port, seed);
        System.out.println("Shop server at http://127.0.0.1:" + server.port() + "/ (seed " + seed + ")");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JSONObject reply = new JSONObject(true);
        try {
            JSONObject result;
            switch (method) {
                case "getCustomFoundData": result = customFound(q); break;
                case "getStoreListByLocation": result = storeList(q); break;
                case "getHomeVersion": result = homeVersion(q); break;
                case "getNewHome": result = newHome(q); break;
                case "getOldHome": result = oldHome(q); break;
                case "getLocalItems": result = localItems(q); break;
                case "getNoReadCouponList": result = unreadCoupons(q); break;
                case "getDeliveryTypes": result = deliveryTypes(q); break;
                case "getCartItems": result = cartItems(q); break;
                case "deleteCartItems": result = deleteCartItems(q); break;
                case "updateCartItemNum": result = updateCartItemNum(q); break;
                case "checkCartItems": result = checkCartItems(q); break;
                default: throw new Refused("未知方法 " + method);
            }
            reply.put("Code", 0);
            reply.put("Message", "成功");
            reply.put("Result", result);
        } catch (Refused refused) {
            reply.put("Code", 1);
            reply.put("Message", refused.getMessage());
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- found ----

    private JSONObject customFound(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        location(q);
        JSONObject result = page(customer.containsKey("found") ? customer.getJSONArray("found") : new JSONArray(), q, "homeDataList");
        if (!customer.containsKey("found")) {
            // A customer with no found page of its own gets no list to show.
            result.remove("homeDataList");
        }
        return result;
    }

    private JSONObject storeList(Map<String, String> q) throws Refused {
        customer(q);
        JSONObject business = business(q.get("businessId"));
        double[] at = location(q);
        List<JSONObject> stores = new ArrayList<>();
        for (Object o : business.getJSONArray("stores")) {
            JSONObject store = ((JSONObject) o).clone();
            store.put("distance", (double) Math.round(metres(at, store.getDoubleValue("latitude"), store.getDoubleValue("longitude"))));
            stores.add(store);
        }
        Collections.sort(stores, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return page(stores, q, "list");
    }

    // ---- home ----

    private JSONObject homeVersion(Map<String, String> q) throws Refused {
        JSONObject result = new JSONObject(true);
        result.put("version", customer(q).getIntValue("homeVersion"));
        return result;
    }

    private JSONObject newHome(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        double[] at = location(q);
        JSONObject result = page(customer.getJSONArray("home"), q, "homeDataList");
        result.put("distance", distanceLabel(business(customer.getString("businessId")), at));
        return result;
    }

    private JSONObject oldHome(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        JSONObject business = business(q.get("businessId"));
        double[] at = location(q);
        JSONArray home = customer.getJSONArray("oldHome");
        JSONObject result = new JSONObject(true);
        result.put("distance", distanceLabel(business, at));
        result.put("total", home.size());
        result.put("homeDataList", home);
        return result;
    }

    private JSONObject localItems(Map<String, String> q) throws Refused {
        customer(q);
        JSONObject business = business(q.get("businessId"));
        JSONArray items = business.getJSONArray("localItems");
        JSONObject result = page(items, q, "localItems");
        result.put("localItemsTotal", items.size());
        result.put("distance", distanceLabel(business, lastLocation.get(q.get("customerId"))));
        return result;
    }

    private JSONObject unreadCoupons(Map<String, String> q) throws Refused {
        JSONArray unread = new JSONArray();
        for (Object o : customer(q).getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (!coupon.getBooleanValue("read")) {
                coupon.put("read", true);
                JSONObject sent = coupon.clone();
                sent.remove("read");
                unread.add(sent);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", unread.size());
        result.put("couponList", unread);
        return result;
    }

    // ---- cart ----

    private JSONObject deliveryTypes(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        JSONObject business = business(customer.getString("businessId"));
        location(q);
        JSONArray areas = business.getJSONArray("deliveryAreas");
        JSONObject home = customer.getJSONObject("defaultAddress");
        JSONObject here = customer.getJSONObject("locationAddress");
        JSONObject pickup = store(business, business.getString("pickupStoreId"));
        JSONObject r = new JSONObject(true);
        r.put("deliveryTypeList", business.getJSONArray("deliveryTypes"));
        r.put("cityDeliveryList", areas);
        r.put("isSetDefaultAddress", flag(home != null));
        r.put("latitude", text(home, "latitude"));
        r.put("longitude", text(home, "longitude"));
        r.put("locationAdress", text(home, "address"));
        r.put("deliveryId", text(home, "deliveryId"));
        r.put("isSetLocationAddress", flag(here != null));
        r.put("customerLatitude", text(here, "latitude"));
        r.put("customerLongitude", text(here, "longitude"));
        r.put("customerLocationAddress", text(here, "address"));
        r.put("customerDeliveryId", text(here, "deliveryId"));
        r.put("lat", q.get("lat"));
        r.put("lng", q.get("lng"));
        r.put("storeId", text(pickup, "storeId"));
        r.put("storeName", text(pickup, "storeName"));
        for (String key : new String[]{"regionCode", "deliveryTips", "nextDayServiceTips", "withoutDefaultAdressTips"}) {
            r.put(key, business.getString(key));
        }
        r.put("nextDayIsSetDefaultAddress", flag(home != null));
        r.put("nextDayIsRange", flag(home != null && inAreas(areas, home.getDoubleValue("latitude"), home.getDoubleValue("longitude"))));
        r.put("nextDayIsSetCustomerAddress", flag(here != null));
        r.put("nextDayIsCustomerRange", flag(here != null && inAreas(areas, here.getDoubleValue("latitude"), here.getDoubleValue("longitude"))));
        for (String name : new String[]{"ProvinceName", "CityName", "RegionName"}) {
            String key = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            r.put("nextDay" + name, text(home, key));
            r.put("nextDayCustomer" + name, text(here, key));
        }
        return r;
    }

    private JSONObject cartItems(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        JSONObject business = business(customer.getString("businessId"));
        location(q);
        Set<String> selected = selected(q);
        JSONObject type = null;
        for (Object o : business.getJSONArray("deliveryTypes")) {
            if (((JSONObject) o).getString("deliveryTypeId").equals(q.get("deliveryTypeId"))) {
                type = (JSONObject) o;
            }
        }
        // Trade type "0" sellable, "4" invalid, "5" not served by the chosen delivery type.
        Map<String, List<JSONObject>> byTrade = new LinkedHashMap<>();
        for (String trade : new String[]{"0", "4", "5"}) {
            byTrade.put(trade, new ArrayList<JSONObject>());
        }
        for (Object o : customer.getJSONArray("cart")) {
            JSONObject item = (JSONObject) o;
            String served = item.getString("deliveryTypes");
            String trade = item.containsKey("invalidTips") ? "4"
                    : type != null && served != null && !Arrays.asList(served.split(",")).contains(type.getString("deliveryBusinessType")) ? "5" : "0";
            byTrade.get(trade).add(item);
        }
        JSONArray beans = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : byTrade.entrySet()) {
            if (e.getValue().isEmpty()) {
                continue;
            }
            String trade = e.getKey();
            String title = trade.equals("0") ? business.getString("businessName")
                    : trade.equals("4") ? "失效宝贝" : "以下商品不支持" + type.getString("deliveryTypeName");
            String tips = trade.equals("5") ? "不支持" + type.getString("deliveryTypeName") : "";
            BigDecimal total = BigDecimal.ZERO;
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject item : e.getValue()) {
                String activity = trade.equals("0") ? item.getString("activityId") : null;
                String key = trade.equals("0") ? (activity == null ? "plain" : activity) : "-1";
                JSONObject group = groups.get(key);
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("cartActivityItemType", trade.equals("0") ? (activity == null ? "0" : "1") : "-1");
                    group.put("cartActivityItemSubTitle", activity == null ? "" : business.getJSONObject("activities").getString(activity));
                    group.put("cartActivityItemTypeId", activity == null ? "" : activity);
                    group.put("cartItemList", new JSONArray());
                    groups.put(key, group);
                }
                group.getJSONArray("cartItemList").add(cartRow(item, tips));
                if (selected.contains(item.getString("itemCartId"))) {
                    total = total.add(item.getBigDecimal("memberPrice").multiply(new BigDecimal(item.getIntValue("itemNum"))));
                }
            }
            JSONObject bean = new JSONObject(true);
            bean.put("cartItemTradeType", trade);
            bean.put("cartItemTradeTypeTitle", title);
            bean.put("totalAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bean.put("itemTotalAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bean.put("taxAmount", "0");
            bean.put("buyMultiItemTips", "");
            bean.put("cartActivityItemList", new JSONArray(new ArrayList<Object>(groups.values())));
            beans.add(bean);
        }
        JSONObject result = new JSONObject(true);
        result.put("isCrossBorderBusiness", business.getString("isCrossBorderBusiness"));
        result.put("shoppingCartList", beans);
        return result;
    }

    /** One CartItemBean row (all Strings). */
    private static JSONObject cartRow(JSONObject item, String tips) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"itemCartId", "localItemId", "picUrl", "title", "itemNum", "memberPrice", "skuProperty",
                "limitItemNum", "storeCount", "buyItemNum", "isCrossBorderProduct"}) {
            row.put(key, item.getString(key));
        }
        row.put("invalidCartTypeTips", item.containsKey("invalidTips") ? item.getString("invalidTips") : tips);
        row.put("isOverLimitItemNum", flag(overLimit(item, item.getIntValue("itemNum"))));
        row.put("isPromotion", flag(item.containsKey("activityId")));
        return row;
    }

    private JSONObject deleteCartItems(Map<String, String> q) throws Refused {
        List<String> ids = Arrays.asList(param(q, "itemCartIds").split(","));
        Iterator<Object> it = customer(q).getJSONArray("cart").iterator();
        while (it.hasNext()) {
            if (ids.contains(((JSONObject) it.next()).getString("itemCartId"))) {
                it.remove();
            }
        }
        return new JSONObject();
    }

    private JSONObject updateCartItemNum(Map<String, String> q) throws Refused {
        JSONObject item = cartItem(customer(q), param(q, "itemCartId"));
        int n = (int) number(q, "itemNum");
        if (n < 1) {
            throw new Refused("数量错误");
        }
        if (n > item.getIntValue("storeCount")) {
            throw new Refused("库存不足");
        }
        if (overLimit(item, n)) {
            throw new Refused("超过限购数量");
        }
        item.put("itemNum", n);
        return new JSONObject();
    }

    private JSONObject checkCartItems(Map<String, String> q) throws Refused {
        JSONObject customer = customer(q);
        JSONArray rows = new JSONArray();
        for (Object o : customer.getJSONArray("cart")) {
            JSONObject item = (JSONObject) o;
            if (!selected(q).contains(item.getString("itemCartId"))) {
                continue;
            }
            int n = item.getIntValue("itemNum");
            String why = item.containsKey("invalidTips") ? item.getString("invalidTips")
                    : n > item.getIntValue("storeCount") ? "库存不足，仅剩" + item.getIntValue("storeCount") + "件"
                    : overLimit(item, n) ? "超过限购数量，限购" + item.getIntValue("limitItemNum") + "件" : null;
            if (why != null) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"title", "skuProperty", "itemNum", "picUrl"}) {
                    row.put(key, item.getString(key));
                }
                row.put("invalidCartTypeTips", why);
                rows.add(row);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("cartItemList", rows);
        return result;
    }

    private static boolean overLimit(JSONObject item, int itemNum) {
        int limit = item.getIntValue("limitItemNum");
        return limit > 0 && itemNum + item.getIntValue("buyItemNum") > limit;
    }

    /** The item-cart ids of the ItemCartIds JSON sent: the selected items. */
    private static Set<String> selected(Map<String, String> q) throws Refused {
        Set<String> selected = new HashSet<>();
        String sent = q.get("ItemCartIds");
        try {
            if (sent != null && !sent.isEmpty()) {
                for (Object o : JSON.parseObject(sent).getJSONArray("ItemCartIds")) {
                    selected.add(((JSONObject) o).getString("itemCartId"));
                }
            }
        } catch (RuntimeException e) {
            throw new Refused("ItemCartIds 格式错误");
        }
        return selected;
    }

    private static JSONObject cartItem(JSONObject customer, String itemCartId) throws Refused {
        for (Object o : customer.getJSONArray("cart")) {
            if (((JSONObject) o).getString("itemCartId").equals(itemCartId)) {
                return (JSONObject) o;
            }
        }
        throw new Refused("购物车中没有商品 " + itemCartId);
    }

    // ---- lookups, parameters, paging, geometry ----

    private JSONObject customer(Map<String, String> q) throws Refused {
        number(q, "customerId");
        JSONObject customer = customers.getJSONObject(q.get("customerId"));
        if (customer == null) {
            throw new Refused("未知顾客 " + q.get("customerId"));
        }
        return customer;
    }

    private JSONObject business(String businessId) throws Refused {
        JSONObject business = businessId == null ? null : businesses.getJSONObject(businessId);
        if (business == null) {
            throw new Refused("未知商家 " + businessId);
        }
        return business;
    }

    private static JSONObject store(JSONObject business, String storeId) {
        for (Object o : business.getJSONArray("stores")) {
            if (((JSONObject) o).getString("storeId").equals(storeId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The request's {lat, lng}, remembered as the customer's last location. */
    private double[] location(Map<String, String> q) throws Refused {
        double[] at = {number(q, "lat"), number(q, "lng")};
        lastLocation.put(q.get("customerId"), at);
        return at;
    }

    private static String param(Map<String, String> q, String key) throws Refused {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refused("缺少参数 " + key);
        }
        return value;
    }

    private static double number(Map<String, String> q, String key) throws Refused {
        try {
            return Double.parseDouble(param(q, key));
        } catch (NumberFormatException e) {
            throw new Refused("参数不是数字 " + key + "=" + q.get(key));
        }
    }

    /** Cuts page pageIndex (from 1) of pageSize; "total" is the whole count. */
    private static JSONObject page(List<?> all, Map<String, String> q, String listKey) throws Refused {
        int index = (int) number(q, "pageIndex");
        int size = (int) number(q, "pageSize");
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        JSONObject result = new JSONObject(true);
        result.put("total", all.size());
        result.put(listKey, new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + Math.max(0, size))))));
        return result;
    }

    /** Haversine distance in metres from {lat, lng} to a point. */
    private static double metres(double[] at, double lat, double lng) {
        double dLat = Math.toRadians(lat - at[0]);
        double dLng = Math.toRadians(lng - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Distance to the business's nearest store, e.g. "850m" or "1.2km"; "" without a location. */
    private static String distanceLabel(JSONObject business, double[] at) {
        if (at == null || (at[0] == 0 && at[1] == 0)) {
            return "";
        }
        double nearest = Double.MAX_VALUE;
        for (Object o : business.getJSONArray("stores")) {
            JSONObject store = (JSONObject) o;
            nearest = Math.min(nearest, metres(at, store.getDoubleValue("latitude"), store.getDoubleValue("longitude")));
        }
        return nearest < 1000 ? Math.round(nearest) + "m" : String.format("%.1fkm", nearest / 1000);
    }

    private static boolean inAreas(JSONArray areas, double lat, double lng) {
        for (Object o : areas) {
            if (inPolygon(((JSONObject) o).getString("polygon"), lat, lng)) {
                return true;
            }
        }
        return false;
    }

    /** Ray casting over a polygon "lat,lng;lat,lng;...". */
    private static boolean inPolygon(String polygon, double lat, double lng) {
        String[] points = polygon.split(";");
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            String[] a = points[i].split(",");
            String[] b = points[j].split(",");
            double aLat = Double.parseDouble(a[0]), aLng = Double.parseDouble(a[1]);
            double bLat = Double.parseDouble(b[0]), bLng = Double.parseDouble(b[1]);
            if ((aLat > lat) != (bLat > lat) && lng < (bLng - aLng) * (lat - aLat) / (bLat - aLat) + aLng) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String text(JSONObject o, String key) {
        return o == null ? "" : o.getString(key);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }
}
