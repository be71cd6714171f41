/*
 * Builds the request for the equipmentInsert endpoint, where nine String body fields describe the
 * item, where it is, the fault text, the wished time, the contact person and an attachment path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/equipmentInsert")
public class AddApplyReparireReq extends BaseRequest {


    @BodyField()
    public String mtId;//设施Id
    @BodyField()
    public String mtName;//设施名称
    @BodyField()
    public String mtType;//设施类型
    @BodyField()
    public String repairPlace;//报修位置
    @BodyField()
    public String repairDesc;//报修说明
    /**
     * All fields here are Strings, so expectTime takes whatever date text the caller formats, and
     * any field left unset stays null.
     */
    @BodyField()
    public String expectTime;//期望检修时间
    @BodyField()
    public String repairMan;//报修人姓名
    @BodyField()
    public String repairPhone;//报修人电话
    @BodyField()
    public String attachsPath;//附件路径


}
