package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取班级列表
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/public/classInfoApi")
public class NewClassInfoReq extends BaseRequest {
	// 年级id 为空或不传，返回所有班级
	@BodyField
	public String gradeId;
}
