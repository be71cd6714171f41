/*
 * Fetches the student details of one class for choosing notice recipients, keyed by a single
 * String classId that stays null if unset.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infomanage/getClassStuDetail")
public class ClassNoticeObjectSeatReq extends BaseRequest {

    /**
     * @desc：消息通知对象选择班级学生详情
     * url = /ijinbu/app/infomanage/getClassStuDetail
     */
    @BodyField()
    public String classId;

}
