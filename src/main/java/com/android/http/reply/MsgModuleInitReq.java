package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 消息模块设置初始化
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherSetting/messageSetInit")
public class MsgModuleInitReq extends BaseRequest {

}
