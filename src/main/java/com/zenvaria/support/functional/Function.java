/*
 * Maps one argument to a result; Functions uses it for predicates and transforms.
 */
package com.zenvaria.support.functional;

public interface Function<Param, Result> {
    Result apply(Param param);
}
