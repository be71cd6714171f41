/*
 * Carries a start and end time, a range, a department id and int paging for the statTeacher path
 * in @RequestConfig.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询用户列表成长经验值状况
 */
@RequestConfig(
        url = "/ijinbu/app/credit/statTeacher",
        okClass = NULL.class
)
public class GetTeacherExpReq extends BaseRequest {


    /**
     * Plain String; the time format is not checked here.
     */
    @BodyField
    public String startT;

    @BodyField
    public String endT;

    @BodyField
    public String range;//3

    /**
     * Null when unset, since it is a String.
     */
    @BodyField
    public String deptId; //--部门id 空为全校

    /**
     * Int, so it is 0 until the caller sets it.
     */
    @BodyField
    public int pageNo;//--分页

    @BodyField
    public int pageSize; //--分页条数6
}
