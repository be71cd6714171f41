package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//获取部门教师树
@RequestConfig(url = "/ijinbu/app/infomanage/getDeptTeacherTree",okClass = NULL.class)
public class SchoolDeparmentReq extends BaseRequest {
}
