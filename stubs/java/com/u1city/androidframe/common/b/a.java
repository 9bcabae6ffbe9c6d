// Stand-in for the maker's u1city framework (not served): display helpers.
package com.u1city.androidframe.common.b;

import android.content.Context;

public class a {

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
