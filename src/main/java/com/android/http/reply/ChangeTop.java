/*
 * Request body for the homebook top-flag endpoint, sending id and top as body fields; the success
 * reply maps to NULL.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 作业本置顶/取消置顶
 */
@RequestConfig(url = "/ijinbu/app/homebookService/changeTop", okClass = NULL.class)
public class ChangeTop extends BaseRequest {
    @BodyField
    public int id;
    @BodyField
    public int top;
}
