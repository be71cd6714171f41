/*
 * Request object for the meeting deleteByReceive endpoint, carrying the meeting's id as its one
 * annotated body field, with NULL as okClass.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

// 接收人删除会议
@RequestConfig(url = "/ijinbu/app/meeting/deleteByReceive", okClass = NULL.class)
public class MeetingDeleteJoinReq extends BaseRequest {
	@BodyField
	public String meetingId;
}
