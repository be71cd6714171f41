/*
 * Request for seeNotice; OtherFragment.statusChange sets studentId and id but leaves type unset.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/message/seeNotice.action?", okClass = NULL.class)
public class MsgStatusChangeReq extends BaseRequest{	
	@BodyField
	public String studentId;
	@BodyField
	public String id;
	@BodyField
	public String type;
}
