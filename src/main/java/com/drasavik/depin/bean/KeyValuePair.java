/*
 * Holds one key and one value in public fields that can be reassigned at any time.
 */
package com.drasavik.depin.bean;

/**
 * 键值对
 */
public class KeyValuePair<K, V> {

    public K key;
    public V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
