/*
 * Sends a request to homebookService getHomebookNew; it has no fields and extends the jujianglibs
 * BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homebookService/getHomebookNew", okClass = NULL.class)
public class GetBookmarksReq extends BaseRequest {

}
