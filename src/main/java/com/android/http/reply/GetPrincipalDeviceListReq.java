/*
 * Request for presidentPage/queryOaEquipment with the same seven String @BodyField values as
 * GetEquipmentAppListReq (type, userId, date range, mtState and paging), but a different url.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/queryOaEquipment", okClass = NULL.class)
public class GetPrincipalDeviceListReq extends BaseRequest {
    @BodyField
    public String type;
    @BodyField
    public String userId;
    @BodyField
    public String startDate;
    @BodyField
    public String endDate;
    @BodyField
    public String mtState;
    /**
     * pageSize and pageNo are Strings, so unset ones are null, not 0.
     */
    @BodyField
    public String pageSize;
    @BodyField
    public String pageNo;

}
