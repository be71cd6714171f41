/*
 * Request for declareService/getHrsctByPidAndTname pairing a String tName with a primitive int id;
 * okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/getHrsctByPidAndTname",okClass = NULL.class)
public class GetHrsctByPidAndTnameReq extends BaseRequest {
    @BodyField
    public String tName;
    /**
     * Primitive, so an unset id reads as 0.
     */
    @BodyField
    public int id;
}
