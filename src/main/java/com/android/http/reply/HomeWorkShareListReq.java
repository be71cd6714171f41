/*
 * Carries a month range, a student name, String paging through start and limit, and a calendarId
 * for the queryMyShare path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询作业共享列表
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/queryMyShare",
        okClass = NULL.class
)
public class HomeWorkShareListReq extends BaseRequest {

    @BodyField
    public String begin; //起始年月

    @BodyField
    public String end; //结束年月

    @BodyField
    public String stuName; //学生名称

    /**
     * Paging uses String start and limit rather than int pageNo and pageSize, so unset values are
     * null.
     */
    @BodyField
    public String  start; //--分页始

    @BodyField
    public String limit; //--分页数

    @BodyField
    public String calendarId; //--作业id
}
