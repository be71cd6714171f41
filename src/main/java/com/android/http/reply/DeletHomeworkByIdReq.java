/*
 * Deletes one homework item; unlike many sibling requests, it extends the jujianglibs BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除个作业
 */
@RequestConfig(url = "/ijinbu/app/homeworkService/delHomeworkById",
        okClass = NULL.class)
public class DeletHomeworkByIdReq extends BaseRequest {

    /**
     * Homework id as a long, defaulting to 0 when unset.
     */
    @BodyField
    public long workId;
}
