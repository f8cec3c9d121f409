/*
 * Callback that takes two arguments of independent types and returns nothing.
 */
package com.zenvaria.support.functional;

public interface BiConsumer<Param1, Param2> {
    void accept(Param1 p1, Param2 p2);
}
