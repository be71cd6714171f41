/*
 * Defines result codes, with zero for success and negative values for failures, and maps each code
 * to a user-facing message through getMsg.
 */
package com.tools.component.httpclient.message;

public class HttpCode {
    public static final int OK = 0;
    public static final int UNKNOWN = -1;
    public static final int TIMEOUT = -2;
    public static final int NET_CLOSED = -3;
    public static final int PARSE_FAIL = -4;
    public static final int EMPTY = -5 ;
    public static final int CANCEL = -6 ;
    public static final int SAVE_FILE_FAIL = -7;
    public static final int STATUS_ERROR = -8;
    /**
     * This value lies outside the run from -1 to -8, so getMsg matches it with its own case.
     */
    public static final int STATUS_SSO = -800;

    /**
     * PARSE_FAIL and EMPTY share one message; any code not listed, such as a positive value,
     * yields an empty string rather than null.
     */
    public static String getMsg(int result) {
        switch (result) {
            case OK:
                return "success";
            case SAVE_FILE_FAIL:
                return "save the file fail";
            case UNKNOWN:
                return "未能连接到服务器";
            case TIMEOUT:
                return "连接超时,请确保网络畅通";
            case NET_CLOSED:
                return "亲，您的网络不给力!";
            case PARSE_FAIL:
            case EMPTY:
                return "数据异常";
            case CANCEL:
                return "请求被取消";
            case STATUS_ERROR:
                return "服务不可用";
            case STATUS_SSO:
                return "账号已在另一台设备登录";
            default:
                return "";
        }
    }
}
