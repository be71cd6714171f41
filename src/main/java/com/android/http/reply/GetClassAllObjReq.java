package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : 发布结构树
 */
@RequestConfig(url = "/ijinbu/app/infomanage/getStuTree", okClass = NULL.class)
public class GetClassAllObjReq extends BaseRequest {
}
