/*
 * Holds the seat chart settings for the saveClassSeat path, with every value typed as String.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveClassSeat", okClass = NULL.class)
public class SaveClassSeatChartConfigReq extends BaseRequest {

    @BodyField
    public String id;
    @BodyField
    public String name;
    @BodyField
    public String desk;
    /**
     * desk, row and groupCount look like counts but are Strings, so nothing here checks that they
     * are numeric.
     */
    @BodyField
    public String row;
    @BodyField
    public String groupCount;
    @BodyField
    public String classId;
    @BodyField
    public String status;


}
