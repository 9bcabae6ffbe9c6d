// Stand-in for the maker's u1city framework (not served): toasts.
package com.u1city.androidframe.common.e;

import android.content.Context;
import android.widget.Toast;

public class c {

    /** Tells that there is no network. */
    public static void a(Context context) {
        a(context, "网络连接不可用");
    }

    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
