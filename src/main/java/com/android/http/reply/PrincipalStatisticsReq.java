/*
 * Asks queryDataReports for report data between startDate and endDate plus a range value; all
 * three are Strings, so their format is left to the caller.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/queryDataReports", okClass = NULL.class)
public class PrincipalStatisticsReq extends BaseRequest {

    @BodyField
    public String startDate;
    @BodyField
    public String endDate;
    @BodyField
    public String range;
}
