/*
 * Request for declareService/myDecListParam that declares no fields of its own, so it holds only
 * what BaseRequest holds.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/myDecListParam",okClass = NULL.class)
public class GetDeclareCourseSearchReq extends BaseRequest {


}
