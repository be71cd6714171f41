/*
 * Request for getStudentPerformance, sending only classId in the body, unlike
 * GetStudentPerformanceReq, which is keyed by appraiseId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/appraise/getStudentPerformance.action?", okClass = NULL.class)
public class DayPerforInfoReq extends BaseRequest {

	@BodyField
	public String classId;
	
}
