package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/*
* 修改背景
* */
@RequestConfig(url = "/setup/setBackground.action?", okClass = NULL.class)
public class BgImageReq extends BaseRequest {

}
