package com.zenvaria.support.functional.compat.function;

/**
 * The same as Java 8 {@link java.util.function.Predicate}.
 *
 * @see java.util.function.Predicate
 */
public interface Predicate<T> {

    /**
     * Evaluates this predicate on the given argument.
     */
    boolean test(T t);
}
