/*
 * Pages the circle list for one user: pageNo and pageSize are ints, while userType and userId are
 * Strings, so the userType codes travel as text.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/im/getCirleList")
public class CircleListReq extends BaseRequest {
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    /**
     * im/getCirleList
     * userType:老师0、家长1、学生2
     */
    @BodyField
    public String userType;
    @BodyField
    public String userId;
}
