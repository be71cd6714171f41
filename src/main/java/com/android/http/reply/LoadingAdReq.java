package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 启动广告
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/eduPlayImgIService/list")
public class LoadingAdReq extends BaseRequest {
	// 开机页 0, 首页2
	@BodyField
	public int type;
}
