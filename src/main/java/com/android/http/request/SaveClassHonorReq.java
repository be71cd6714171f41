/*
 * Holds an honour record for the saveClassHonour path: class, students, text fields, level, the
 * uploader and an int mode. Every other field is a String.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveClassHonour", okClass = NULL.class)
public class SaveClassHonorReq extends BaseRequest {
    @BodyField
    public String id;
    @BodyField
    public String classId;
    /**
     * stuIdStr carries the students as one String rather than a list, so the caller must join the
     * ids itself.
     */
    @BodyField
    public String stuIdStr;
    @BodyField
    public String title;
    @BodyField
    public String type;
    @BodyField
    public String imageStr;
    @BodyField
    public String agency;
    @BodyField
    public String content;
    @BodyField
    public String level;
    /**
     * As an int, model defaults to 0, the add mode, when the caller leaves it unset.
     */
    @BodyField
    //0 添加 1编辑
    public int model;
    @BodyField
    public String uploadUserId;
}
