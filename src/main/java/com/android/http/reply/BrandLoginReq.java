/*
 * Confirms a brand login with a teacher id and a brand sequence, both String body fields that stay
 * null when not assigned.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：品牌登录确认
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/commonService/brandLoginConfirm")
public class BrandLoginReq extends BaseRequest {
    @BodyField()
    public String teaId;
    @BodyField()
    public String brandSeq;
}
