/*
 * Loads the contact departments and classes for a user, school and teacher; userType is the only
 * field with an initial value.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取ijinbu通讯录的接口
 */
@RequestConfig(url = "/ijinbu/app/contactService/getContactDepartAndClass", okClass = NULL.class)
public class GetImContactsReq extends BaseRequest {
    @BodyField
    public String userId; //用户Id
    /**
     * The initialiser runs after the parent constructor, so the toString call in BaseRequest's
     * constructor still sees null here.
     */
    @BodyField
    public String userType = "1";
    @BodyField
    public String schoolId; //学校id
    @BodyField
    public String teacherId; //当前登录教师Id
}
