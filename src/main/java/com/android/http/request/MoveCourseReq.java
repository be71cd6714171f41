/*
 * Request for movementCourse, describing a move by fromDate and fromId on one side and toDate,
 * toNum and toOrder on the other, plus remarks; the int fields start at 0.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/course/movementCourse.action?", okClass = NULL.class)
public class MoveCourseReq extends BaseRequest{
	
	@BodyField
	public String classId;
	@BodyField
	public String fromDate;
	@BodyField
	public int fromId;
	@BodyField
	public String toDate;
	@BodyField
	public int toNum;
	@BodyField
	public int toOrder;
	@BodyField
	public String remarks;

}
