/*
 * Callback taking one argument and returning nothing; the Functions helpers pass values to it.
 */
package com.zenvaria.support.functional;

public interface Consumer<Param> {
    void accept(Param param);
}
