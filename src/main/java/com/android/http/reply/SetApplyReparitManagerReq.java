/*
 * Carries the body for the equipmentService distributeToHandle call: a record id, a requirement,
 * contact and assist person details, an isInSchool value and a permit time.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/distributeToHandle", okClass = NULL.class)
public class SetApplyReparitManagerReq extends BaseRequest {
    @BodyField
    public String id;
    @BodyField
    public String requirement;
    @BodyField
    public String contactName;
    @BodyField
    public String contactMobile;
    @BodyField
    public String assistUserid;
    /**
     * isInSchool is a String, not a boolean, so it holds text rather than true or false.
     */
    @BodyField
    public String isInSchool;
    @BodyField
    public String permitTime;
    @BodyField
    public String assistName;
    @BodyField
    public String assistMobile;
}
