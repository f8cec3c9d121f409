/*
 * Supplies a result without taking any argument, through its get method.
 */
package com.zenvaria.support.functional;

public interface Producer<Result> {
    Result get();
}
