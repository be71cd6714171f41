package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 类描述：班级信息
 */
@RequestConfig(url = "/ijinbu/app/public/classInfo", okClass = NULL.class)
public class ContactsClassInfoReq extends BaseRequest {
}
