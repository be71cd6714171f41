/*
 * Sends a request to the brand service's deleteClassMemorabilia path, which lies outside the app
 * prefix that its siblings use.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : 删除大事记
 */
@RequestConfig(url = "/ijinbu/brand/deleteClassMemorabilia", okClass = NULL.class)
public class DeleteBigEventReq extends BaseRequest {

    /**
     * Boxed Integer, so it stays null until assigned.
     */
    @BodyField
    public Integer id;
}
