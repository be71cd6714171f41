/*
 * Pages through repair requests the user has filed, filtered by a start/end date range and the
 * mtState code.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 我申请的维修列表
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/findEquipmentAppListForMine")
public class MyApplyReparireListReq extends BaseRequest {
	@BodyField
	public String startDate;

	@BodyField
	public String endDate;

	// state“状态：已提交描述前端，0保存中不显示，1提交维修描述老师端，2维修申请后勤分配,
	// 3.待接收供应商，4、维修中，5、维修完成关闭老师端和后勤端，6、已评价不要
	@BodyField
	public String mtState;

	/**
	 * pageNo and pageSize are ints and stay 0 when not set.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;
}
