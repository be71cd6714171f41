/*
 * Request for delContentByHomeBook, sending classId and bookId as string body fields set by the
 * caller.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/delContentByHomeBook.action?", okClass = NULL.class)
public class DeleHomeBookReq extends BaseRequest {
	
	@BodyField
	public String classId;
	@BodyField
	public String bookId;

}
