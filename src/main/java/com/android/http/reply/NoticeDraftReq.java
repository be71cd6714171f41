/*
 * Saves or updates a notice draft; its twelve text fields match the submit request, which targets
 * a different endpoint.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 保存草稿
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/info/saveOrUpdateDraft")
public class NoticeDraftReq extends BaseRequest {
	/**
	 * Text id sent to the save-or-update endpoint; null unless assigned.
	 */
	@BodyField
	public String infoId;

	@BodyField
	public String title;

	@BodyField
	public String content;

	/**
	 * Flags such as important, needReply and isSms are Strings here, not booleans.
	 */
	@BodyField
	public String important;

	@BodyField
	public String needReply;

	@BodyField
	public String isSms;

	@BodyField
	public String type;

	@BodyField
	public String resourceInfo;

	@BodyField
	public String noticeTime;

	/**
	 * Text value, null unless the caller assigns it.
	 */
	@BodyField
	public String schedule;

	@BodyField
	public String infoObject;

	@BodyField
	public String attachsPath;
}
