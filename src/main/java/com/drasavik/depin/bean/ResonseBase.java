package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：{"success":true,"code":"1"}
 * Gson binds the lower-case field names; code is a string such as "300" (see ApiResultCode).
 */
public class ResonseBase implements Serializable {

    private boolean success;
    private String code;

    public boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
