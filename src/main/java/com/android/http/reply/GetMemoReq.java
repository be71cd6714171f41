/*
 * Paged request for memorandumService/listEduMemoran with int pageSize and pageNo as its
 * @BodyField values; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/memorandumService/listEduMemoran", okClass = NULL.class)
public class GetMemoReq extends BaseRequest {
    /**
     * Both ints read as 0 when unset.
     */
    @BodyField
    public int pageSize;
    @BodyField
    public int pageNo;

}
