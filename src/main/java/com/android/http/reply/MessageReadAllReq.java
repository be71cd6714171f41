package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 按通知类型全部标记已读
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infoCommonNoticeService/updateToReadByNoticeType")
public class MessageReadAllReq extends BaseRequest {
	/**
	 * 不传就是所有,1公告,2活动,3文章推送
	 */
	@BodyField
	public String noticeType;
}
