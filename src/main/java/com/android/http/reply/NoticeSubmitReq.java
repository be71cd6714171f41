/*
 * Saves or updates a notice for sending, with the same twelve text fields as the draft request;
 * the two differ only in endpoint.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 提交通知
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/info/saveOrUpdateNotice")
public class NoticeSubmitReq extends BaseRequest {
	/**
	 * Text id for the save-or-update call; null unless assigned.
	 */
	@BodyField
	public String infoId;

	@BodyField
	public String title;

	@BodyField
	public String content;

	/**
	 * important, needReply and isSms are text values, not booleans.
	 */
	@BodyField
	public String important;

	@BodyField
	public String needReply;

	@BodyField
	public String isSms;

	@BodyField
	public String type;
	
	/**
	 * 如果是会议或者课程表，这个字段会有内容，为对应的会议的json
	 */
	@BodyField
	public String resourceInfo;

	@BodyField
	public String noticeTime;
	
	/**
	 * 如果是会议课表申报，这个参数为课程表的id
	 */
	@BodyField
	public String schedule;

	/**
	 * Text value; like every field here it stays null unless set.
	 */
	@BodyField
	public String infoObject;

	@BodyField
	public String attachsPath;
}
