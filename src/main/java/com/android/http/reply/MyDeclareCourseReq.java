/*
 * Pages through the user's declarations, filtered by status code, typeId and planId.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 我的申报列表
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/declareService/myDecListData")
public class MyDeclareCourseReq extends BaseRequest {
	//0保存中，1提交申请，2通过，3未通过，4.取消
	@BodyField
	public String status;

	/**
	 * Text ids, null unless assigned.
	 */
	@BodyField
	public String typeId;

	@BodyField
	public String planId;

	/**
	 * Ints that stay 0 unless set.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;
}
