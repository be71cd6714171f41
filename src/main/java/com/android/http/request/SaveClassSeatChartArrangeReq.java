/*
 * Sends the seat layout as a jsonData String together with seatId to the saveClassSeatDetail path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveClassSeatDetail", okClass = NULL.class)
public class SaveClassSeatChartArrangeReq extends BaseRequest {
    /**
     * jsonData is plain text, so the caller must build the JSON before assigning it.
     */
    @BodyField
    public String jsonData;
    @BodyField
    public String seatId;
}
