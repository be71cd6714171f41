/*
 * Fetches light relation details by sending gateWay, the one declared String body field, to
 * getLightRelation.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取教室电灯信息的详情接口
 */
@RequestConfig(url = "/ijinbu/app/light/getLightRelation", okClass = NULL.class)
public class GetLightRelationReq extends BaseRequest {
    @BodyField
    public String gateWay; // 获取对应的网关ID
}
