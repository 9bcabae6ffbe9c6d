// Stand-in for the maker's u1city framework (not served): image URL with a width parameter.
package com.u1city.businessframe.framework.model.c.a;

import android.content.Context;

public class d {

    public static String a(Context context, String url, int width) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "width=" + width;
    }
}
