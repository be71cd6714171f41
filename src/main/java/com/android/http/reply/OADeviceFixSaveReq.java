/*
 * Request object for the saveAppEquipment path: eight String fields tagged @BodyField carry the
 * equipment's id, type and name, the repair place and description, the contact phone and person,
 * and an attachment path, with NULL as the okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/saveAppEquipment",okClass = NULL.class)
public class OADeviceFixSaveReq extends BaseRequest {

    @BodyField
    public String mtId;
    @BodyField
    public String mtType;
    @BodyField
    public String mtName;
    @BodyField
    public String repairPlace;
    @BodyField
    public String repairDesc;
    @BodyField
    public String repairPhone;//联系电话
    @BodyField
    public String repairMan;//联系人
    @BodyField
    public String attachsPath;
}
