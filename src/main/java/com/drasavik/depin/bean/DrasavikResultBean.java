/*
 * Generic result holder with public fields for a success flag, a typed payload, a message and an
 * error code; the flag starts false.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DrasavikResultBean<T> implements Serializable {
    public boolean IsSuccess = false;
    public T Data;
    public String Message;
    public String ErrorCode;
}
