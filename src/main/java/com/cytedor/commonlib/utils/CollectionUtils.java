/*
 * Emptiness checks that treat null the same as an empty collection, array or map.
 */
package com.cytedor.commonlib.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // Defined through isEmpty, so a null collection counts as not non-empty.
        return !isEmpty(collection);
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
