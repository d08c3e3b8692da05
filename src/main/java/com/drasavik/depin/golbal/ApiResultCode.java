/*
 * String constants for the API result codes. Because they are Strings, a code must be matched with
 * equals rather than ==, and an integer code must be turned into text before it is compared.
 */
package com.drasavik.depin.golbal;

/**
 * @Description: 接口返回码
 */
public class ApiResultCode {

    /**
     * 失败
     */
    public final static String FAIL = "0";

    /**
     * 成功
     */
    public final static String SUCCESS = "1";

    /**
     * 暂未登录或token已过期
     */
    public final static String UNAUTHENTICATED = "300";

    /**
     * 校验错误
     */
    public final static String INVALIDATE = "301";

    /**
     * 非法请求
     */
    public final static String ILLEGAL = "302";

    /**
     * 请求超时
     */
    public final static String Timeout = "303";

    /**
     * 异常
     */
    public final static String EXCEPTION = "400";

    /**
     * 指定的资源不存在
     */
    public final static String NOTFOUND = "404";

    /**
     * 请求参数值格式不正确
     */
    public final static String ERRORFORMAT = "431";

    /**
     * 缺少必要的参数
     */
    public final static String MISSINGARGUMENT = "430";

    /**
     * The codes from 5000 upward sit apart from the 300–431 block above, so a range check over
     * that block will not cover them.
     */
    public final static String NOTEXISTS = "5000";

    public final static String EXISTS = "5001";

    public final static String NOTSAMEAS = "5004";

    public final static String NOTBIND = "5201";


}
