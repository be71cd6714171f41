/*
 * Requests the appraisals of one class section at one class time.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/getAppraiseByClassSection", okClass = NULL.class)
public class GetClassAppraiseListReq extends BaseRequest {

    @BodyField
    public String classId;
    /**
     * Class time and section id narrow the lookup within the class, and all three keys are
     * Strings.
     */
    @BodyField
    public String classRoomTime;
    @BodyField
    public String sectionId;

}
