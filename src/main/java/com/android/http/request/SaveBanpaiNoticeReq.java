/*
 * Holds the notice content for the addAppAnnounment path. All nine fields are Strings, including
 * schoolId and calendarId, which other requests type as long.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/addAppAnnounment", okClass = NULL.class)
public class SaveBanpaiNoticeReq extends BaseRequest {

    @BodyField
    public String title;
    /**
     * data and content are separate String fields, so filling one does not fill the other.
     */
    @BodyField
    public String data;
    @BodyField
    public String schoolId;
    @BodyField
    public String attachs;
    @BodyField
    public String signature;
    @BodyField
    public String type;
    @BodyField
    public String calendarId;
    @BodyField
    public String userId;
    @BodyField
    public String content;
}
