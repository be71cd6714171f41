/*
 * Request for replyMarkAppointment, sending replyId and text as string body fields set by the
 * caller.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/message/replyMarkAppointment.action?", okClass = NULL.class)
public class MsgReplyReq extends BaseRequest{
	
	@BodyField
	public String replyId;
	@BodyField
	public String text;

}
