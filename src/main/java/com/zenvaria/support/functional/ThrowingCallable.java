/*
 * Produces a result and may throw any Throwable, checked exceptions included.
 */
package com.zenvaria.support.functional;

public interface ThrowingCallable<Result> {
    Result call() throws Throwable;
}
