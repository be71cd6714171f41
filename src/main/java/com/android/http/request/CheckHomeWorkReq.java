/*
 * Request for getHomeBookFeedbackByClass, sending workId and classId as body fields; both are
 * strings set by the caller.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/getHomeBookFeedbackByClass.action?", okClass = NULL.class)
public class CheckHomeWorkReq extends BaseRequest {
	
	@BodyField
	public String workId;
	@BodyField
	public String classId;

}
