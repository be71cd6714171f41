/*
 * Paged request for the receiveByPage meeting list endpoint, sending pageNo and pageSize as
 * annotated body fields; it sets no okClass.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

// 接收人会议列表
@RequestConfig(url="/ijinbu/app/meeting/receiveByPage")
public class MeetingJoinListReq extends BaseRequest {
	@BodyField
	public int pageNo;
	
	@BodyField
	public int pageSize;
}
