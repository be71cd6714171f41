package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：班级点名当天课程请求
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/callName/getTodayCourse")
public class ClassCallReq extends BaseRequest {
    /**
     * 班级点名:
     * 请求当天课程
     */

}
