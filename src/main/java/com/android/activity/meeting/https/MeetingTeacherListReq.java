/*
 * Request object for the listJoinByMeetingId endpoint, carrying the meeting's id as its one
 * annotated body field, with NULL as okClass.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

// 老师列表
@RequestConfig(url = "/ijinbu/app/meeting/listJoinByMeetingId", okClass = NULL.class)
public class MeetingTeacherListReq extends BaseRequest {
	@BodyField
	public String meetingId;
}
