/*
 * Carries one teacherId for the public teacherClasses path and overrides toString only to defer to
 * BaseRequest.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 无friendid 教师接口
 */
@RequestConfig(
        url = "/ijinbu/app/public/teacherClasses",
        okClass = NULL.class

)
public class GetTeacherClassesReq extends BaseRequest {

    /**
     * Null unless assigned.
     */
    @BodyField
    public String teacherId;

    @Override
    public String toString() {
        // Returns BaseRequest's result unchanged, so it behaves as if not overridden.
        return super.toString();
    }
}
