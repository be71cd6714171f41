package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 安全排班表-班级排名
 */
@RequestConfig(url = "ijinbu/app/checkService/claRankPage", okClass = NULL.class)
public class DutyCheckClassRankReq extends BaseRequest {

    //年级id
    @BodyField
    public String gradeId;
    //所在周
    @BodyField
    public String week;
}
