/*
 * Request object for the meeting saveOrUpdate endpoint. Every field is an annotated String body
 * field, including the date, the begin and end times, the pictures and the join list text.
 */
package com.android.activity.meeting.https;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/meeting/saveOrUpdate", okClass = NULL.class)
public class MeetingSaveReq extends BaseRequest {
	@BodyField
	public String title;
	
	@BodyField
	public String meetingObj;
	
	@BodyField
	public String meetingDate;
	
	@BodyField
	public String beginTime;
	
	@BodyField
	public String endTime;
	
	@BodyField
	public String meetingAddr;
	
	@BodyField
	public String speaker;
	
	@BodyField
	public String content;
	
	@BodyField
	public String meetingPics;
	
	@BodyField
	public String aiMeetingJoinListStr;
	
}
