/*
 * Sends a request to the declareService getRoomType path; it has no fields, so only the annotation
 * and the base class define it.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/getRoomType", okClass = NULL.class)
public class CourseAddressReq extends BaseRequest {
}
