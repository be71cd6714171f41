/*
 * Pages through a class's memorabilia: start and limit are ints that default to 0, and classId
 * selects the class.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级大事纪信息
 */
@RequestConfig(url = "/ijinbu/brand/queryClassMemorabilia", okClass = NULL.class)
public class GetClassBigEventReq extends BaseRequest {

    @BodyField
    public int start;

    @BodyField
    public int limit;

    @BodyField
    public String classId;
}
