/*
 * Carries the full homework record for the editHomework path; HomeWorkSaveReq and
 * HomeWorkPublishReq declare the same eight fields for their own paths.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 保存（编辑保存）
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/editHomework",
        okClass = NULL.class
)
public class HomeWorkEditReq extends BaseRequest {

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

    @BodyField
    public String publishType;//布置类别 1--班级，2--个人

    /**
     * One String holds all class ids, so joining them with commas is up to the caller.
     */
    @BodyField
    public String classIds;//班级id 多个用逗号隔开

    /**
     * A String even though it holds a count of seconds, for example "600" for ten minutes.
     */
    @BodyField
    public String time;//时长  600  秒
}
