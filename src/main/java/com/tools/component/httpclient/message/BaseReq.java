/*
 * Holds a request's message id, taken from the caller or, with the no-argument constructor, from a
 * fresh random UUID string; generateBody returns null and parseResponse returns true unless a
 * subclass overrides them.
 */
package com.tools.component.httpclient.message;

import java.util.UUID;

public class BaseReq {
    public BaseReq() {
        this.msgid = generateMsgid();
    }

    public BaseReq(String msgid) {
        this.msgid = msgid;
    }

    public static String generateMsgid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 产生请求数据
     */
    public String generateBody(){
        return null;
    };

    /**
     * 解析返回数据。
     */
    public boolean parseResponse() {
        return true;
    }

    public String msgid;
}
