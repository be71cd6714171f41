/*
 * Request for updateAppEquipmentState, sending an id and an mtState value, both as strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/updateAppEquipmentState", okClass = NULL.class)
public class UpdateAppEquipmentStateReq extends BaseRequest{
    @BodyField
    public String id;
    /**
     * mtState is text, not an enum, so any string the caller sets is carried.
     */
    @BodyField
    public String mtState;
}
