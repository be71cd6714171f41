/*
 * Declares no fields, so the obtainEquipmentList call carries only what BaseRequest itself
 * supplies, if anything.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/obtainEquipmentList")
public class ApplyRepairInSchoolTeacherReq extends BaseRequest {

}
