/*
 * Request for the public classTeachers path, with NULL.class as okClass and a String classId as
 * its only @BodyField, null until assigned.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/public/classTeachers", okClass = NULL.class)
public class GetClassTeachersReq extends BaseRequest {

    @BodyField
    public String classId;

    @Override
    public String toString() {
        // Returns BaseRequest's text unchanged, so this override adds nothing of its own.
        return super.toString();
    }
}
