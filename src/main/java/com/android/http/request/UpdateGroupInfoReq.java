/*
 * Holds a group id, name, notice, logo and operAccount for the updateImGroup path, all as Strings.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/updateImGroup", okClass = NULL.class)
public class UpdateGroupInfoReq extends BaseRequest {

    @BodyField
    public String groupId;
    @BodyField
    public String groupName;
    @BodyField
    public String notice;
    @BodyField
    public String logo;
    /**
     * operAccount stays null unless the caller assigns it.
     */
    @BodyField
    public String operAccount;
}
