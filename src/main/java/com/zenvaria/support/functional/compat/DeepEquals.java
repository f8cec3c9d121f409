/*
 * Compares two values by content, choosing the java.util.Arrays method that fits their array
 * component type and falling back to equals for non-arrays.
 */
package com.zenvaria.support.functional.compat;

import java.util.Arrays;

public final class DeepEquals {
    private DeepEquals() {}

    /**
     * Both arguments must be non-null. A non-array has a null component type, so two non-arrays
     * reach the final equals, while an array against a non-array returns false.
     */
    static boolean arraysEqual(Object a, Object b) {
        Class<?> type = a.getClass().getComponentType();

        // Equal component types guarantee the casts below succeed; int[] against long[] stops
        // here.
        if (type != b.getClass().getComponentType())
            return false;

        // Object arrays compare nested elements recursively through Arrays.deepEquals.
        if (a instanceof Object[])
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        else if (type == byte.class)
            return Arrays.equals((byte[]) a, (byte[]) b);
        else if (type == short.class)
            return Arrays.equals((short[]) a, (short[]) b);
        else if (type == int.class)
            return Arrays.equals((int[]) a, (int[]) b);
        else if (type == long.class)
            return Arrays.equals((long[]) a, (long[]) b);
        else if (type == char.class)
            return Arrays.equals((char[]) a, (char[]) b);
        else if (type == float.class)
            return Arrays.equals((float[]) a, (float[]) b);
        else if (type == double.class)
            return Arrays.equals((double[]) a, (double[]) b);
        else if (type == boolean.class)
            return Arrays.equals((boolean[]) a, (boolean[]) b);
        else
            return a.equals(b);
    }
}
