/*
 * Values of the "result" field that HttpHelper checks and sets.
 */
package com.quavedex.http;

public class HttpResultCode {
    /**
     * Set locally by addTask when there is no network connection.
     */
    public static final int RESULT_NET_ERROR = -100;
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = -1;
}
