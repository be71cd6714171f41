/*
 * Holds the parameters for the feedback list path named in @RequestConfig, with okClass set to
 * NULL; three text filters and two int paging values are marked @BodyField.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/feedBackService/findFeedbackListForApp",
        okClass = NULL.class
)
public class GetProblemsListReq extends BaseRequest {

    /**
     * 反馈标题
     */
    @BodyField
    public String title;

    /**
     * 系统范围
     */
    @BodyField
    public String type;

    /**
     * 当前状态
     */
    @BodyField
    public String objectType;

    /**
     * Stays 0 unless the caller sets it, since int fields default to zero.
     */
    @BodyField
    public int pageNo;

    /**
     * Also 0 until assigned.
     */
    @BodyField
    public int pageSize;
}
