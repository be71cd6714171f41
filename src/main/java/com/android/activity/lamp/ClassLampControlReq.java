package com.android.activity.lamp;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 功能描述：获取老师所在教室的网关
 */
@RequestConfig(url = "/ijinbu/app/hardWareDeviceService/getLampDevice", okClass = NULL.class)
public class ClassLampControlReq extends BaseRequest {
}
