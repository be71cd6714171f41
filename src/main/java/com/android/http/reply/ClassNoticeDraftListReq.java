/*
 * Pages the notice draft box: type, pageNo and pageSize are ints that default to 0, and keyword is
 * a String that stays null when no search is given.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/info/getDraftBoxByPage")
public class ClassNoticeDraftListReq extends BaseRequest {
    @BodyField()
    public int type;
    @BodyField()
    public int pageNo;
    @BodyField()
    public int pageSize;
    @BodyField()
    public String keyword;

}
