/*
 * Serializable holder of a public, mutable key and value; equality stays Object identity.
 */
package com.zenvaria.support.functional;

import java.io.Serializable;

public class Pair<K, V> implements Serializable{
    public K key;
    public V value;

    public Pair() {
    }

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
