/*
 * Request for the addOrDelHomeBook action; callers fill add and del, both sent as body fields
 * alongside anything BaseRequest contributes.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/addOrDelHomeBook.action?", okClass = NULL.class)
public class AddDeleHomeBookReq extends BaseRequest {
	
	@BodyField
	public String add;
	@BodyField
	public String del;

}
