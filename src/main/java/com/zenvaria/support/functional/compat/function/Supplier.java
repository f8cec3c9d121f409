package com.zenvaria.support.functional.compat.function;

/**
 * The same as Java 8 {@link java.util.function.Supplier}.
 *
 * @see java.util.function.Supplier
 */
public interface Supplier<T> {

    /**
     * Gets result.
     *
     * @return T a result
     */
    T get();
}
