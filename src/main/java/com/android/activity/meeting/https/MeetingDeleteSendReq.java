/*
 * Request object for the meeting deleteBySend endpoint, carrying the meeting's id as its one
 * annotated body field, with NULL as okClass.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/meeting/deleteBySend", okClass=NULL.class)
public class MeetingDeleteSendReq extends BaseRequest {
	@BodyField
	public String meetingId;
}
