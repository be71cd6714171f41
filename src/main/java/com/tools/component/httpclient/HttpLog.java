/*
 * Logging contract with one message method and two error methods, one of which takes a Throwable.
 */
package com.tools.component.httpclient;

/**
 * Http请求的日志接口
 * 
 */
public interface HttpLog {
    void log(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
