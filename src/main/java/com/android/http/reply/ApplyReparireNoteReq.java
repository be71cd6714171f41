package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Lists repairs for the master view; unset int paging fields are sent as 0.
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/findEquipmentAppListForMaster")
public class ApplyReparireNoteReq extends BaseRequest {
    @BodyField()
    public int pageNo;

    @BodyField()
    public int pageSize;

    /**
     * mtState
     * 状态
     * 待处理 DCL
     * 待维修 DWX
     * 待验收 DYS
     * 不维修 BWX
     * 维修中  WXZ
     * 已验收  YYS
     * 已撤销  YCX
     */
    @BodyField()
    public String mtState;
    @BodyField()
    public String startDate;
    @BodyField()
    public String endDate;



}
