package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班牌公告列表
 */
@RequestConfig(url = "/ijinbu/brand/getAppAnnounmentList", okClass = NULL.class)
public class GetBanpaiNoticeListReq extends BaseRequest {

    // * start	int	开始位置
    // * limit	int	每页条数
    // * schoolId	String	学校编码
    // * calendarId	String	当前学期Id
    // * userId	String	用户Id
    @BodyField
    public int start;
    /**
     * Order here differs from the list above; each is its own body field.
     */
    @BodyField
    public String userId;
    /**
     * Int page size; sent as 0 when not set.
     */
    @BodyField
    public int limit;
    @BodyField
    public String schoolId;
    /**
     * Current term id, sent with schoolId.
     */
    @BodyField
    public String calendarId;
}
