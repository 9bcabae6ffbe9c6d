// Stand-in for Umeng analytics' MobclickAgent (library not served): logs each event instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }
}
