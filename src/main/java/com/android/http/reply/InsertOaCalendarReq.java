/*
 * Carries a calendar entry for the insertCalendarForApp path: content, planned start and end
 * times, timing settings and a multiselect flag, all as Strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/userCalendarService/insertCalendarForApp",
        okClass = NULL.class
)
public class InsertOaCalendarReq extends BaseRequest {


    @BodyField
    public String content;

    @BodyField
    public String planStartTime;

    @BodyField
    public String planEndTime;

    /**
     * Flags are Strings, so their accepted values are not fixed here.
     */
    @BodyField
    public String isTiming;

    /**
     * Stays null when unset; nothing here links it to isTiming.
     */
    @BodyField
    public String timingTime;

    @BodyField
    public String isMultiselect;
}
