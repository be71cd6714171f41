/*
 * Field-less request for calendar/getCurrentCalendar, holding only BaseRequest's state, with
 * NULL.class as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/calendar/getCurrentCalendar",okClass = NULL.class)
public class GetOASchoolCalendarReq extends BaseRequest {


}
