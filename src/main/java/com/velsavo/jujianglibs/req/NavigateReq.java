/*
 * Request for the education information categories; it adds no body fields, only the inherited
 * header fields.
 */
package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/eduInformations/navigate", okClass = NULL.class)
public class NavigateReq extends BaseRequest {
}
