/*
 * Request for calendar/getWeekplanByMonth carrying a String month as its only @BodyField; nothing
 * here checks its format, and okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/calendar/getWeekplanByMonth",okClass = NULL.class)
public class GetOASchoolCalendarPlanReq extends BaseRequest {
    @BodyField
    public String month;
}
