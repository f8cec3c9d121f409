/*
 * Linear search helper: the caller's Matcher compares a target against each list element.
 */
package com.zenvaria.support.util;

import java.util.List;

public final class CollectionUtil {

    public interface Matcher<T, E> {
        boolean matches(T target, E element);
    }

    private CollectionUtil() {
    }

    /**
     * Returns the first element of the list that matches the target, or null.
     */
    public static <T, E> E find(T target, List<E> list, Matcher<T, E> matcher) {
        for (E element : list) {
            if (matcher.matches(target, element)) {
                // Scans in list order, so the earliest match wins; a matching null element also
                // returns null, which looks the same as no match.
                return element;
            }
        }
        return null;
    }
}
