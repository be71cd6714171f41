/*
 * Request body for the paged homebook query; the success reply maps to NULL.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 按科目和年级分页获取作业本
 */
@RequestConfig(url = "/ijinbu/app/homebookService/getHomebooks", okClass = NULL.class)
public class GetHomebooksReq extends BaseRequest {
    @BodyField
    public int courseId;
    @BodyField
    public int gradeNo;
    /**
     * Paging fields are ints, so they are 0 unless set.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
}
