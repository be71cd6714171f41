/*
 * Same five body fields as the total-response list query, but aimed at
 * findEquipmentAppListForHandle; pageNo and pageSize are ints, so leaving them unset leaves them
 * 0.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/findEquipmentAppListForHandle")
public class ApplyReparireManagerReq extends BaseRequest {
    @BodyField()
    public int pageNo;
    @BodyField()
    public int pageSize;
    @BodyField()
    public String mtState;
    @BodyField()
    public String startDate;
    @BodyField()
    public String endDate;


}
