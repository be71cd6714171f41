/*
 * Lists the members of one class from studentMembers, sending the String classId as the one
 * declared body field.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取班级中成员信息
 */
@RequestConfig(url = "/ijinbu/app/public/studentMembers", okClass = NULL.class)
public class GetImContactsClassesMemberReq extends BaseRequest {

    @BodyField
    public String  classId;
}
