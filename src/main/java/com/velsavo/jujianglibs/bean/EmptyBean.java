/*
 * Common status and message envelope that the other response beans extend, each adding its own
 * typed result field beside these two.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：status 为 1 表示成功，msg 为提示信息
 */
public class EmptyBean implements Serializable {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
