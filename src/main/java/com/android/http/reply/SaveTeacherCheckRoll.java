/*
 * Sends stuId to saveTeacherCheckroll; its @RequestConfig gives no okClass, unlike every other
 * request in this package.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/attendance/saveTeacherCheckroll")
public class SaveTeacherCheckRoll extends BaseRequest {
    @BodyField
    public String stuId;
}
