/*
 * Treats a null collection the same as an empty one.
 */
package com.qb.adsdk.util;

import java.util.Collection;

public class Objects {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
