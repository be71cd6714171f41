/*
 * Targets the todayVisitRecordNum path and declares no fields of its own. @RequestConfig alone
 * defines the path and okClass.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/visitService/todayVisitRecordNum", okClass = NULL.class)
public class GetVisitTodayRecordCountReq extends BaseRequest {

}
