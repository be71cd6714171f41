/*
 * Request for getPrepareLessons, sending the string param and the int timeKey, which stays 0
 * unless set.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/lessons/getPrepareLessons.action?", okClass = NULL.class)
public class GetPrepareLessonsReq extends BaseRequest{
	
	@BodyField
	public String param;
	@BodyField
	public int timeKey;

}
