package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 保存系统通知
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherSetting/messageModuleSet")
public class MessageModuleSetReq extends BaseRequest {
	/**
	 * 模块的id集合
	 */
	@BodyField
	public String modules;

}
