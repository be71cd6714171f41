/*
 * Targets the getGateWayWithTea path with no fields of its own, so only @RequestConfig shapes it.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/light/getGateWayWithTea", okClass = NULL.class)
public class GetWayWithTeacherReq extends BaseRequest {
}
