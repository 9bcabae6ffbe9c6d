// Stand-in for the maker's u1city framework (not served): number parsing, 0 for null or bad input.
package com.u1city.androidframe.common.a;

public class b {

    public static int a(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double c(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
