/*
 * Carries a parent user id and a date range for the shareDetailForParents path, extending the
 * BaseRequest from com.velsavo.jujianglibs.req.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 家长查询作业共享列表
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/shareDetailForParents",
        okClass = NULL.class
)
public class GetShareListReq extends BaseRequest {

    @BodyField
    public String parentUserId;

    /**
     * Kept as a String, so the date format shown is not enforced here.
     */
    @BodyField
    public String start; //起始年月份  2016-09-01

    /**
     * Also a plain String; nothing here checks it against start.
     */
    @BodyField
    public String limit; //结束年月份  2018-11-01
}
