package com.tools.component.httpclient;

/**
 * Http请求的响应验证器
 * 
 * 
 */
public interface ResponseJudger {
    /**
     * 响应失败的验证
     * 
     * @param result 响应的内容
     * @return true:验证通过,false为失败
     */
    boolean replyFail(String result);

}
