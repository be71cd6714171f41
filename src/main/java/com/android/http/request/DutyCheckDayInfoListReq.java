package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取每日安全检查信息接口
 */
@RequestConfig(url = "ijinbu/app/checkService/getDutyDayInfo", okClass = NULL.class)
public class DutyCheckDayInfoListReq extends BaseRequest {
}
