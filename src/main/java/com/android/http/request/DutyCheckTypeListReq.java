package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取检查类型列表信息
 */
@RequestConfig(url = "ijinbu/app/checkService/checkCategoryList", okClass = NULL.class)
public class DutyCheckTypeListReq extends BaseRequest {
}
