/*
 * Pages through common notices of one type, using the numeric type codes listed in the class
 * comment.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 通知列表 公告通知1  活动通知 2 文章推送 3
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infoCommonNoticeService/getNoticesList")
public class MessageAppointListReq extends BaseRequest {
	/**
	 * The type code travels as text, e.g. "1", not as an int.
	 */
	@BodyField
	public String noticeType;

	/**
	 * pageNo and pageSize are ints and stay 0 unless set.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;
}
