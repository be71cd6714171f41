/*
 * Calls queryImportantInfo with no fields of its own, in the same way as PrincipalGreetingReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/queryImportantInfo", okClass = NULL.class)
public class PrincipalTodayEventsReq extends BaseRequest {

}
