/*
 * Callback interface taking no arguments and returning nothing, invoked via run.
 */
package com.zenvaria.support.functional;

public interface Action {
    void run();
}
