/*
 * No-argument action whose run may throw any Throwable, checked ones included.
 */
package com.zenvaria.support.functional;

public interface ThrowingAction {
    void run() throws Throwable;
}
