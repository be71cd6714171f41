/*
 * Sends one String, lightJson, to the saveLightRelation endpoint; because the field is a plain
 * String, the caller must build that JSON text beforehand.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/light/saveLightRelation")
public class ApplyLightRelationReq extends BaseRequest {
    @BodyField()
    public String lightJson;

}
