package com.zenvaria.support.functional.compat.function;

/**
 * The same as Java 8 {@link java.util.function.Consumer}.
 *
 * @see java.util.function.Consumer
 */
public interface Consumer<T>{

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(T t);
}
