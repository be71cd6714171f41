/*
 * Paged request for the sendByPage meeting list endpoint, sending pageNo and pageSize as annotated
 * body fields; it sets no okClass.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

// 发送人会议列表
@RequestConfig(url="/ijinbu/app/meeting/sendByPage")
public class MeetingSendListReq extends BaseRequest {
	@BodyField
	public int pageNo;
	
	@BodyField
	public int pageSize;
}
