/*
 * Carries the homework record for the publishHomework path, with the same eight @BodyField Strings
 * as HomeWorkEditReq and HomeWorkSaveReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 作业布置
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/publishHomework",
        okClass = NULL.class
)
public class HomeWorkPublishReq extends BaseRequest {

    @BodyField
    public String id;//作业id

    @BodyField
    public String attachsPath;//附件  语音录音地址

    @BodyField
    public String courseId;//科目id

    @BodyField
    public String contents;//内容


    @BodyField
    public String publishTime;//布置时间  2016-09-01

    /**
     * A String, so codes other than 1 and 2 are not rejected here.
     */
    @BodyField
    public String publishType;//布置类型 1--班级，2--个人

    /**
     * Comma-joined ids in one String; no splitting or checking is done here.
     */
    @BodyField
    public String classIds;//班级id 多个用逗号隔开

    @BodyField
    public String time;//时长  600  秒
}
