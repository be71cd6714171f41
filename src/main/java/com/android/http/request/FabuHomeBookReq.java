/*
 * Request for publshHomeBook; content, classId, booksId, hour and mins are body fields, while
 * sound and image are tagged FileField instead, and toString only returns BaseRequest's result.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.FileField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/publshHomeBook.action?", okClass = NULL.class)
public class FabuHomeBookReq extends BaseRequest {

	@BodyField
	public String content;
	@FileField
	public String sound;
	@FileField
	public String image;
	@BodyField
	public String classId;
	@BodyField
	public String booksId;
	@BodyField
	public String hour;
	@BodyField
	public String mins;

	@Override
	public String toString() {
		return super.toString();
	}

}
