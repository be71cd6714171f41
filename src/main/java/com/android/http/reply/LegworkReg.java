/*
 * Submits an out-of-office check-in: device imei, start and end times, address, coordinates,
 * remark and attachs. longitude and latitude are primitive doubles, so unset ones stay 0.0 rather
 * than null.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 外勤打卡
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/outWorkSignIn")
public class LegworkReg extends BaseRequest {
	/**
	 * Sent as text, null unless assigned.
	 */
	@BodyField
	public String imei;
	
	/**
	 * 开始时间 yyyy-mm-dd hh:mm:ss
	 */
	@BodyField
	public String startTime;
	
	/**
	 * 结束时间 yyyy-mm-dd hh:mm:ss
	 */
	@BodyField
	public String endTime;
	
	/**
	 * 外勤地点
	 */
	@BodyField
	public String address;
	
	/**
	 * 经度
	 */
	@BodyField
	public double longitude;
	
	/**
	 * 纬度
	 */
	@BodyField
	public double latitude;
	
	/**
	 * 打卡备注
	 */
	@BodyField
	public String remark;
	
	/**
	 * Sent as text, null unless assigned.
	 */
	@BodyField
	public String attachs;
}
