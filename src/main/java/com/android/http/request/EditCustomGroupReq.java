/*
 * Edits a custom group's members: operId and groupId are sent with operType, and the members
 * travel as a single String, memberJson, not as a list field.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/editCustomGroupMember", okClass = NULL.class)
public class EditCustomGroupReq extends BaseRequest {
    @BodyField
    public String operId;
    @BodyField
    public String groupId;
    @BodyField
    public String operType;
    @BodyField
    public String memberJson;
}
