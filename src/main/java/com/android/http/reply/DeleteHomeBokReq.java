/*
 * Deletes a home-book entry; it extends the jujianglibs BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homebookService/delHomebook", okClass = NULL.class)
public class DeleteHomeBokReq extends BaseRequest {
    /**
     * Entry id as an int, 0 when unset.
     */
    @BodyField
    public int id;
}
