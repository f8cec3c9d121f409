/*
 * Null-tolerant equality, hashing, string and comparison helpers and null checks shaped like
 * java.util.Objects; deepEquals settles identity and null itself before handing the pair to
 * DeepEquals.
 */
package com.zenvaria.support.functional.compat;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Supplier;

public final class ObjectsCompat {
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private ObjectsCompat() {
        throw new AssertionError("No java.util.Objects instances for you!");
    }

    /**
     * null equals only null; otherwise a.equals(b) decides, so b may be null.
     */
    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static boolean deepEquals(Object a, Object b) {
        if (a == b)
            return true;
        else if (a == null || b == null)
            return false;
        else
            return DeepEquals.arraysEqual(a, b);
    }

    public static int hashCodeOf(Object o) {
        return (o != null) ? o.hashCode() : 0;
    }

    /**
     * Hashes the varargs array by content: hashOf("a") is 31 * 1 + 97 = 128, and hashOf() with no
     * arguments is 1.
     */
    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * A null argument yields the string "null".
     */
    public static String stringOf(Object o) {
        return String.valueOf(o);
    }

    public static String toStringOrDefault(Object o, String nullDefault) {
        return (o != null) ? o.toString() : nullDefault;
    }

    /**
     * Identical references, two nulls included, return 0 without calling the comparator.
     */
    public static <T> int compareWith(T a, T b, Comparator<? super T> c) {
        return (a == b) ? 0 : c.compare(a, b);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();

        return obj;
    }

    public static <T> T requireNonNullMessage(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);

        return obj;
    }

    /**
     * The supplier runs only when obj is null, so building the message costs nothing on success.
     */
    public static <T> T requireNonNullSupplier(T obj, Supplier<String> messageSupplier) {
        if (obj == null)
            throw new NullPointerException(messageSupplier.get());

        return obj;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean nonNull(Object obj) {
        return obj != null;
    }
}
