/*
 * Request for equipmentService/findEquipmentAppraiseDetailsForApp with one primitive int eqId as
 * its @BodyField; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/findEquipmentAppraiseDetailsForApp", okClass = NULL.class)
public class GetOADeviceMaintainDetailReq extends BaseRequest {
    /**
     * An unset eqId reads as 0.
     */
    @BodyField
    public int eqId;

}
