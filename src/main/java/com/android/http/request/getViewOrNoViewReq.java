/*
 * Request for the notice view-status endpoint, with a full URL ending in '?'.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 通知回执：已查看/未查看的人员列表
 */
@RequestConfig(url = "http://www.school-api.example/sendNotice/getViewOrNoView.action?", okClass = NULL.class)
public class getViewOrNoViewReq extends BaseRequest {
	@BodyField
	public String recordId;
	@BodyField
	public String viewStatus;
	/**
	 * Page number and size are Strings here, unlike the int paging fields of GetHomebooksReq.
	 */
	@BodyField
	public String pageNo;
	@BodyField
	public String pageSize;
}
