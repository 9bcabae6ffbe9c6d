// Stand-in for the maker's u1city framework (not served): distance label.
package com.u1city.businessframe.a.b;

import java.util.Locale;

public class a {

    /** "350m" under 1000 metres, else "1.2km". */
    public static String a(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
