/*
 * Request message for the getGuideSignInfos endpoint that sends a date filter and a name filter as
 * body fields, with okClass set to NULL in its RequestConfig.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getGuideSignInfos", okClass = NULL.class)
public class DaohuAdminTodayReq extends BaseRequest {

    //搜索时间
    @BodyField
    public String signDate;

    //搜索老师名字
    @BodyField
    public String teaName;



}
