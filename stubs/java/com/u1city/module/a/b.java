// Stand-in for the maker's u1city framework (not served): the logger, over android.util.Log.
package com.u1city.module.a;

import android.util.Log;

public class b {
    private static final String TAG = "u1city";

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void c(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
