/*
 * Holds a request's outcome; result starts at HttpCode.OK, and the other fields start at Java
 * defaults.
 */
package com.tools.component.httpclient.message;

public class Reply {
    public int result = HttpCode.OK;
    public String msg;
    public boolean ok;
    public BaseReq req;
    public String source;
    public int status;  // http状态码
    public String msgId;
    public Object replyData;
}
