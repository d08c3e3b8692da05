/*
 * Adds an error text and a single payload of type T to the shared success flag and code; the
 * payload is read through getMsg.
 */
package com.drasavik.depin.bean;

/**
 * 单个对象的返回结果：{"success":true,"code":"1","errorMsg":"","msg":...}
 */
public class ResonseMsg<T> extends ResonseBase {

    private String errorMsg;
    private T msg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }
}
