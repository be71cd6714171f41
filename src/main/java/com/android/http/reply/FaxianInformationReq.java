/*
 * Sends a paged request for the history list at the eduPlayImgIService path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : 发现资讯
 */

@RequestConfig(url = "/ijinbu/app/eduPlayImgIService/history", okClass = NULL.class)
public class FaxianInformationReq extends BaseRequest {
    /**
     * Page number and page size are ints, so both are 0 unless set before sending.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
