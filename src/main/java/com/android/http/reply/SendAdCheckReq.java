/*
 * Sends imgId to recordImgAction, under the same teacherPlayImg base path as RollImageReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//记录广告图点击
@RequestConfig(url = "/ijinbu/app/teacherPlayImg/recordImgAction" , okClass = NULL.class)
public class SendAdCheckReq extends BaseRequest {
    @BodyField
    public String imgId;
}
