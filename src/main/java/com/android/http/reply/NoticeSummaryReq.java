/*
 * Pages through the send-and-receive notice summary, filtered by date range, class, grade and a
 * keyword.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 通知汇总列表
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infoService/sendReceiveByPage")
public class NoticeSummaryReq extends BaseRequest {
	@BodyField
	public String startDate;

	@BodyField
	public String endDate;

	@BodyField
	public String classId;

	@BodyField
	public String gradeId;

	@BodyField
	public String keyword;

	/**
	 * pageNo and pageSize are ints and stay 0 unless set.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;
}
