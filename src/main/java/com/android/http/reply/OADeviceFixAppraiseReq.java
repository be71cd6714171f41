/*
 * Saves an evaluation of an equipment repair: the repair eqId, quality and attitude values,
 * comment text and attachsPath.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 设备维修评论
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/saveEquipmentAppraiseFromApp")
public class OADeviceFixAppraiseReq extends BaseRequest {
	@BodyField
	public String eqId;
	
	/**
	 * Both ratings are sent as text, not numbers.
	 */
	@BodyField
	public String quality;
	
	@BodyField
	public String attitude;
	
	@BodyField
	public String content;
	
	@BodyField
	public String attachsPath;
}
