package app.zalletix.a15871.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local JSON cache: keeps the last nearby-store reply (SharedPreferences "cache").
 */
public class JsonCache {
    private final SharedPreferences prefs;

    private JsonCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static JsonCache get(Context context) {
        return new JsonCache(context);
    }

    /** Stores the nearby-store reply; the flag (always false from the callers) is not used. */
    public void putNearbyStores(JSONObject json, boolean flag) {
        prefs.edit().putString("nearby_store", json.toString()).apply();
    }

    public Entry nearbyStores() {
        return new Entry();
    }

    /** The stored nearby-store reply. */
    public class Entry {
        /** The stored JSONObject, or null when none is stored; the flag is not used. */
        public Object get(boolean flag) {
            String json = prefs.getString("nearby_store", null);
            try {
                return json == null ? null : new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
