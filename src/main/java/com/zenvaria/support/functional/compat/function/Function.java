package com.zenvaria.support.functional.compat.function;

/**
 * The same as Java 8 {@link java.util.function.Function}.
 *
 * @see java.util.function.Function
 */
public interface Function<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(T t);
}
