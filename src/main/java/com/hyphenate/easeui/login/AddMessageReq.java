/*
 * Request description for the /brand/addSystemInfo endpoint, sending a parent user id and a
 * student user id as body fields, with NULL as its success class.
 */
package com.hyphenate.easeui.login;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 添加系统消息
 */
@RequestConfig(okClass = NULL.class, url = "/brand/addSystemInfo")
public class AddMessageReq extends BaseRequest {

    @BodyField
    public String parentUserId;
    @BodyField
    public String studentUserId;
}
