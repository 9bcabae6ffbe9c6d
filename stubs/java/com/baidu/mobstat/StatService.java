// Stand-in for Baidu Mobstat's StatService (library not served): logs page start and end instead of sending them.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.i("StatService", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("StatService", "onPageEnd " + pageName);
    }
}
