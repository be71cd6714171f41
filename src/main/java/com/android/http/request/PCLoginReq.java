/*
 * Request for userLoginByQRcode, sending qrCode and imac as string body fields.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/pgrapp/userLoginByQRcode.action?", okClass = NULL.class)
public class PCLoginReq extends BaseRequest{
	@BodyField
	public String qrCode;
	@BodyField
	public String imac;


}
