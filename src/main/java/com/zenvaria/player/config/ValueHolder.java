/*
 * get falls back to the default whenever the stored value is null, so set(null) brings the default
 * back. For example, new ValueHolder<>(null, 5).get() is 5, and after set(3) it is 3.
 */
package com.zenvaria.player.config;

/**
 * A mutable value with a default that get() returns while the value is null.
 */
public class ValueHolder<T> {
    private T value;
    private final T defaultValue;

    public ValueHolder(T value, T defaultValue) {
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return value != null ? value : defaultValue;
    }

    public void set(T value) {
        this.value = value;
    }
}
