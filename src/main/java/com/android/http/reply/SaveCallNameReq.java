/*
 * Saves a roll call on saveCallName from grade and class ids with their names, section and course
 * ids, and attendList, which holds the whole attendance in one String.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/callName/saveCallName",okClass = NULL.class)
public class SaveCallNameReq extends BaseRequest {

    @BodyField
    public String gradeId;
    @BodyField
    public String classId;
    @BodyField
    public String className;
    @BodyField
    public String gradeName;
    @BodyField
    public String sectionId;
    @BodyField
    public String courseId;
    @BodyField
    public String attendList;
}
