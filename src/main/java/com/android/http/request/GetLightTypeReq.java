package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取教室电灯信息的类型
 */
@RequestConfig(url = "/ijinbu/app/light/getSchoolLightType", okClass = NULL.class)
public class GetLightTypeReq extends BaseRequest {

}
