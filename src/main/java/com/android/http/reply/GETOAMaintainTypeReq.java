/*
 * Sends a request to the equipmentService maintenanceListForApp path; it has no fields, so the
 * annotation and the base class are all that define it.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/maintenanceListForApp", okClass = NULL.class)
public class GETOAMaintainTypeReq extends BaseRequest {
}
