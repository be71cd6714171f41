/*
 * Request body for the homebook save endpoint. Each @BodyField field is sent in the body, and the
 * success reply maps to NULL.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 添加/修改作业本（id 为空时新增）
 */
@RequestConfig(url = "/ijinbu/app/homebookService/saveHomebook", okClass = NULL.class)
public class AddHomeBookReq extends BaseRequest {
    @BodyField
    public String bookName;
    @BodyField
    public long courseId;
    @BodyField
    public int gradeNo;
    /**
     * Boxed Long so it can stay null, while the primitive fields default to 0.
     */
    @BodyField
    public Long id;
    @BodyField
    public String press;
    @BodyField
    public String teacherId;
    @BodyField
    public int top;
}
