/*
 * Request for getStudentByFeedback, sending workId, level and classId, all strings, as body
 * fields.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/getStudentByFeedback.action?", okClass = NULL.class)
public class GetStudentFeedbackReq extends BaseRequest {
	
	@BodyField
	public String workId;
	@BodyField
	public String level;
	@BodyField
	public String classId;

}
