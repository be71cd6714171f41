/*
 * Request for getOtherNotice; OtherFragment.getData fills studentId, pageCount and pageNo and sets
 * readed to 1.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/message/getOtherNotice.action?", okClass = NULL.class)
public class MsgOtherReq extends BaseRequest{
	@BodyField
	public String studentId;
	@BodyField
	public int pageCount;
	@BodyField
	public int pageNo;
	@BodyField
	public int readed;

}
