/*
 * Carries one id for the homeworkStudentDetail path in @RequestConfig, using the BaseRequest from
 * com.velsavo.jujianglibs.req.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询作业共享详情
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/homeworkStudentDetail",
        okClass = NULL.class
)
public class GetSharehomeworkDetailReq extends BaseRequest {

    /**
     * Null unless set; no check runs on it here.
     */
    @BodyField
    public String id;
}
