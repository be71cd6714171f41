/*
 * Field-less request for equipmentService/myRole, the same url and superclass as
 * GetDeviceMaintainRoleReq; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/myRole", okClass = NULL.class)
public class GetPrintcipalPermission extends BaseRequest {
}
