// Stand-in for the maker's u1city framework (not served): collection helper.
package com.u1city.module.b;

import java.util.Collection;

public class f {

    /** True for a null or empty collection. */
    public static boolean b(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
