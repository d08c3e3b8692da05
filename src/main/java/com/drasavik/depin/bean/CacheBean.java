/*
 * Pairs a cached value of any type with a long expiry stamp; nothing here checks expiry, and
 * serializing fails unless the value is serializable.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * 缓存的bean
 */
public class CacheBean<T> implements Serializable {

    private T context;
    private long expiredTime;

    public T getContext() {
        return context;
    }

    public void setContext(T context) {
        this.context = context;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
