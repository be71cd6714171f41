/*
 * Request that saves profile fields. Each field annotated with BodyField is sent in the body.
 */
package com.android.activity.mine.http;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 保存个人信息：姓名、简介、职称、性别（1 男、0 女；未知时不发送）
 */
@RequestConfig(url = "/ijinbu/app/usercenterIService/saveUserCenterInfo", okClass = NULL.class)
public class UpdateUserInfoReq extends BaseRequest {
	@BodyField
	public String userName;
	@BodyField
	public String introduce;
	@BodyField
	public String account;
	@BodyField
	public String title;
	/**
	 * A boxed Integer, so gender can stay null when it is neither 1 nor 0.
	 */
	@BodyField
	public Integer gender;
}
