package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//轮播图
@RequestConfig(url = "/ijinbu/app/teacherPlayImg/index",okClass = NULL.class)
public class RollImageReq extends BaseRequest {

}
