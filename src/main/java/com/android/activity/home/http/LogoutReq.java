package com.android.activity.home.http;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 退出登录的网络请求（用作置入后台地址用）
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherLogin/cancelTeacher")
public class LogoutReq extends BaseRequest {
}
