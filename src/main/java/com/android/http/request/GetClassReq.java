/*
 * Gets the classes a teacher teaches from a .action path, sending auth, key and teacher as String
 * body fields; like AttendanceReq, the path ends in '?'.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取老师任教班级信息
 */
@RequestConfig(url = "/teacher/getTeachClass.action?", okClass = NULL.class)
public class GetClassReq extends BaseRequest {

    @BodyField
    public String auth;
    @BodyField
    public String key;
    @BodyField
    public String teacher;

}
