/*
 * Request for the declareService getPlanList path; it declares no body fields of its own and names
 * NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/getPlanList", okClass = NULL.class)
public class getCoursePlanListReq extends BaseRequest {
}
