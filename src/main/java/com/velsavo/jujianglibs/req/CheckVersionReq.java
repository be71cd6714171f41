package com.velsavo.jujianglibs.req;

import com.velsavo.jujianglibs.Common;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 版本更新检查：platform 平台，client 客户端类型，version 当前版本号
 */
@RequestConfig(url = Common.URL_CHECK_UPDATE, okClass = NULL.class)
public class CheckVersionReq extends BaseRequest {
    @BodyField
    public int platform;
    @BodyField
    public int client;
    @BodyField
    public int version;
}
