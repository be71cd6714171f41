/*
 * Deletes one calendar entry through the userCalendarService deleteCalendarForApp path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/userCalendarService/deleteCalendarForApp", okClass = NULL.class)
public class DelOaCalendarReq extends BaseRequest {

    /**
     * Numeric entry id; Java's default of 0 applies if it is never set.
     */
    @BodyField
    public int id;

}
