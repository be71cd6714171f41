/*
 * Request for getPublishNoticeList, sending classId with pageNo and pageSize, which, unlike the
 * paging fields of the Msg requests, are strings.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/sendNotice/getPublishNoticeList.action?", okClass = NULL.class)
public class NoticeListReq extends BaseRequest{
	
	@BodyField
	public String classId;
	@BodyField
	public String pageNo;
	@BodyField
	public String pageSize;

}
