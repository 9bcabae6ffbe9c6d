package app.zalletix.a15871.a;

import android.os.Handler;
import android.os.Looper;

import com.u1city.module.a.b;
import com.u1city.module.a.e;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.zalletix.a15871.R;
import app.zalletix.a15871.core.App;

/**
 * The request layer: GET &lt;base&gt;&lt;method&gt;?query on a background thread, the JSON reply
 * handed to the callback on the main thread (Code 0 -> a(data), other Code -> a(code), no
 * connection or an unreadable reply -> a(-1)).
 */
public class ShopApi {
    private static final ShopApi INSTANCE = new ShopApi();
    private final Executor executor = Executors.newCachedThreadPool();

    public static ShopApi getInstance() {
        return INSTANCE;
    }

    /** The customer's custom "found" list, one page. */
    public void getCustomFoundData(String customerId, String lng, String lat, int pageIndex, int pageSize, String appVersion, e cb) {
        send("getCustomFoundData", params("customerId", customerId, "lng", lng, "lat", lat, "pageIndex", pageIndex + "",
                "pageSize", pageSize + "", "appVersion", appVersion), cb);
    }

    /** The business's stores, nearest to lat/lng first, one page. */
    public void getStoreListByLocation(int customerId, String businessId, String lng, String lat, String city, int pageIndex, int pageSize, e cb) {
        send("getStoreListByLocation", params("customerId", customerId + "", "businessId", businessId, "lng", lng, "lat", lat,
                "city", city, "pageIndex", pageIndex + "", "pageSize", pageSize + ""), cb);
    }

    /** Request parameters from keys and values in turn. */
    public static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            params.put(keysAndValues[n], keysAndValues[n + 1]);
        }
        return params;
    }

    /** Sends one request; null values go out empty. */
    public void send(final String method, Map<String, String> params, final e cb) {
        StringBuilder url = new StringBuilder(url(method)).append('?');
        try {
            for (Map.Entry<String, String> p : params.entrySet()) {
                String value = p.getValue() == null ? "" : p.getValue();
                url.append(p.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
        final String address = url.substring(0, url.length() - 1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    reply = new JSONObject(get(address));
                } catch (Exception ex) {
                    b.e(method + " failed: " + ex);
                }
                final JSONObject json = reply;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(method, json, cb);
                    }
                });
            }
        });
    }

    /** Hands a reply to the callback (main thread); dropped when its owner is gone. */
    private void deliver(String method, JSONObject json, e cb) {
        if (!cb.b()) {
            return;
        }
        if (json == null) {
            cb.a(-1);
            return;
        }
        com.u1city.module.a.a data = new com.u1city.module.a.a(json);
        if (data.b() != 0) {
            b.e(method + ": Code " + data.b() + " " + data.e());
            cb.a(data.b());
            return;
        }
        try {
            cb.a(data);
        } catch (Exception ex) {
            b.e(method + ": " + ex);
        }
    }

    /** The server's base URL joined with the method. */
    private static String url(String method) {
        String base = System.getProperty("shop.server");
        if (base == null) {
            base = App.getContext().getString(R.string.shop_server);
        }
        return base + method;
    }

    /** GETs a URL and returns its body (UTF-8). */
    private static String get(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
