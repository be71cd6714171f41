/*
 * Request for schoolUnionService/getEduTeacherInvites with a String type and paging values;
 * okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolUnionService/getEduTeacherInvites", okClass = NULL.class)
public class GetEduInvitesReq extends BaseRequest {
    @BodyField
    public String type;
    /**
     * Unlike the int paging fields in GetMemoReq, pageSize and pageNo here are Strings, so unset
     * ones are null.
     */
    @BodyField
    public String pageSize;
    @BodyField
    public String pageNo;
}
