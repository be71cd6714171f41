/*
 * Deletes draft items through the info service's delDraftsByIds path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : 删除草稿箱内容
 */

@RequestConfig(url = "/ijinbu/app/info/delDraftsByIds", okClass = NULL.class)
public class DelDraftReq extends BaseRequest {
    /**
     * All ids are packed into one String, with the separator left to the caller.
     */
    @BodyField
    public String ids;


}
