// Stand-in for XUpdate's UpdateError: why an update check ended without an update dialog, handed
// to the OnUpdateFailureListener. A Throwable, so it can go to the crash log as it is.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    /** Only Wi-Fi checks were allowed and the device is not on Wi-Fi. */
    public static final int CHECK_NO_WIFI = 2001;
    /** The request to the update URL failed. */
    public static final int CHECK_NET_REQUEST = 2002;
    /** The server's answer was empty. */
    public static final int CHECK_JSON_EMPTY = 2003;
    /** The parser returned no update information. */
    public static final int CHECK_PARSE_EMPTY = 2004;
    /** There is no newer version (or the newer one was ignored by the user). */
    public static final int CHECK_NO_NEW_VERSION = 2005;
    /** The parser threw while reading the server's answer; the cause is attached. */
    public static final int CHECK_PARSE_ERROR = 5100;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
