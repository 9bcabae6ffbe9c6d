// Stand-in for the maker's u1city framework (not served): string helpers.
package com.u1city.androidframe.common.d;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;

public class f {

    /** True for null or a string that is empty after trim. */
    public static boolean b(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** An amount without useless zeros: 30.0 -> "30", 12.50 -> "12.5" (two decimals at most). */
    public static String a(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The value URL-encoded (UTF-8) for a query string; "" for null. */
    public static String s(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
