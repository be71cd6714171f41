/*
 * Request for updateCalendarForApp, holding an int id with content, plan start and end times,
 * isMultiselect and isTiming values and a timingTime, the rest as strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/userCalendarService/updateCalendarForApp", okClass = NULL.class)
public class UpdateOaCalendarReq extends  BaseRequest {
    /**
     * id is an int and is 0 if not assigned.
     */
    @BodyField
    public int id;
    @BodyField
    public String isMultiselect;
    @BodyField
    public String isTiming;
    @BodyField
    public String  planEndTime;
    @BodyField
    public String content;
    @BodyField
    public String planStartTime;
    @BodyField
    public String timingTime;
}
