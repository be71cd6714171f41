/*
 * Request for getHomeBookByClass with no fields of its own beyond BaseRequest's.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/homebook/getHomeBookByClass.action?", okClass = NULL.class)
public class GetHomeBookTypeReq extends BaseRequest {

}
