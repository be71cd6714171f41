/*
 * Paged, filtered list query for findEquipmentAppListForTotalResponse: pageNo and pageSize page
 * it, mtState filters it, and startDate with endDate bound the range.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/findEquipmentAppListForTotalResponse")
public class ApplyReparireApproveReq extends BaseRequest {
    /**
     * pageNo and pageSize are primitive ints, so an unset value is 0, not null.
     */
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
