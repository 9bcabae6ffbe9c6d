package app.zalletix.a15871.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.zalletix.a15871.core.App;

/**
 * The app's settings (SharedPreferences "settings").
 */
public class AppSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Minutes within which a pulled refresh of the found page is skipped. */
    public static int getFoundRefreshMin(Context context) {
        return prefs(context).getInt("found_refresh_min", 5);
    }

    /** Minutes within which a pulled refresh of the home page is skipped. */
    public static int getHomeRefreshMin(Context context) {
        return prefs(context).getInt("home_refresh_min", 5);
    }

    /** The cached new-home reply. */
    public static String getHomeCache() {
        return prefs(App.getContext()).getString("home_cache", null);
    }

    public static void saveHomeCache(String homeJson) {
        prefs(App.getContext()).edit().putString("home_cache", homeJson).apply();
    }

    /** The last location as "lat,lng". */
    public static String getLocation() {
        return prefs(App.getContext()).getString("location", null);
    }

    public static void saveLocation(String location) {
        prefs(App.getContext()).edit().putString("location", location).apply();
    }

    /** The current store id (0 when none). */
    public static int getStoreId(Context context) {
        return prefs(context).getInt("store_id", 0);
    }
}
