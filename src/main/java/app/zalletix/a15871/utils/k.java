package app.zalletix.a15871.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.zalletix.a15871.core.App;

/**
 * The app's settings (SharedPreferences "settings").
 */
public class k {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Minutes within which a pulled refresh of the found page is skipped. */
    public static int c(Context context) {
        return prefs(context).getInt("found_refresh_min", 5);
    }

    /** Minutes within which a pulled refresh of the home page is skipped. */
    public static int b(Context context) {
        return prefs(context).getInt("home_refresh_min", 5);
    }

    /** The cached new-home reply. */
    public static String g() {
        return prefs(App.getContext()).getString("home_cache", null);
    }

    public static void d(String homeJson) {
        prefs(App.getContext()).edit().putString("home_cache", homeJson).apply();
    }

    /** The last location as "lat,lng". */
    public static String h() {
        return prefs(App.getContext()).getString("location", null);
    }

    public static void e(String location) {
        prefs(App.getContext()).edit().putString("location", location).apply();
    }

    /** The current store id (0 when none). */
    public static int a(Context context) {
        return prefs(context).getInt("store_id", 0);
    }
}
