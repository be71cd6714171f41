package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest; the ids are primitive longs.
 */
@RequestConfig(url = "/ijinbu/app/homeworkService/findEduHomework", okClass = NULL.class)
public class GetHomeWorkInfomationReq extends BaseRequest {
    /**
     * A primitive long, so an unset value is 0, not null.
     */
    @BodyField
    public long workId;//作业id
    @BodyField
    public long classId;//班级id
    /**
     * A primitive int, so an unset value is 0; per the note, 0 means draft.
     */
    @BodyField
    public int status;//班级状态 2 删除  1正常  0草稿

}
