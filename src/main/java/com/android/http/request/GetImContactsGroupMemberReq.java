/*
 * Lists the members of one department, keyed by departId, in the same way the class member request
 * uses classId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取部门中成员信息
 */
@RequestConfig(url = "/ijinbu/app/public/departMembers", okClass = NULL.class)
public class GetImContactsGroupMemberReq extends BaseRequest {
    @BodyField
    public String departId;
}
