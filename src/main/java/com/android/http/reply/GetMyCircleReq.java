/*
 * Paged request for im/getAllImCircleByUserId with int pageSize and pageNo plus a String userId;
 * okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/getAllImCircleByUserId", okClass = NULL.class)
public class GetMyCircleReq extends BaseRequest {
    /**
     * The ints default to 0 and userId to null when unassigned.
     */
    @BodyField
    public int pageSize;
    @BodyField
    public int pageNo;
    @BodyField
    public String userId;

}
