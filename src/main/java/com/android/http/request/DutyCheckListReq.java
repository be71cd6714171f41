package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 每个班的检查得分情况
 */
@RequestConfig(url = "ijinbu/app/checkService/claDayScorePageList", okClass = NULL.class)
public class DutyCheckListReq extends BaseRequest {

    //班级Id
    @BodyField
    public String claId;

    //页码
    @BodyField
    public String start;

    //每页条数
    @BodyField
    public String length;
}
