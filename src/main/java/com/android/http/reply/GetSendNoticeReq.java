/*
 * Carries a type filter, a keyword and two int paging values for the getSendByPage path; all four
 * are @BodyField values.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 消息发件箱列表
 */
@RequestConfig(
        url = "/ijinbu/app/info/getSendByPage",
        okClass = NULL.class
)
public class GetSendNoticeReq extends BaseRequest {

    /**
     * As an int it defaults to 0 when left unset, and 0 is not one of the listed codes.
     */
    @BodyField
    public int type; //消息类型  1-公告  2-通知 3-提醒

    @BodyField
    public String keyword; //关键搜索字

    /**
     * Int paging fields hold 0 until the caller sets them.
     */
    @BodyField
    public int pageNo;

    @BodyField
    public int pageSize;

}
