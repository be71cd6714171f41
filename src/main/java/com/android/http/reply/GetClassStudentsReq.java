/*
 * Requests the students of one class through the public classStudents path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：班级下学生信息
 */
@RequestConfig(url = "/ijinbu/app/public/classStudents", okClass = NULL.class)
public class GetClassStudentsReq extends BaseRequest {
    /**
     * Class identifier as a String.
     */
    @BodyField
    public String classId;

    /**
     * Delegates unchanged to the superclass's toString.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
