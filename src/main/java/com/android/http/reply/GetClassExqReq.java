/*
 * Sends a paged query to credit statStudent, filtered by class, a start and end window, a range
 * value and a grade.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：学分学段查询
 */
@RequestConfig(url = "/ijinbu/app/credit/statStudent", okClass = NULL.class)
public class GetClassExqReq extends BaseRequest {
    /**
     * Both paging ints default to 0.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String classId;
    /**
     * startT and endT bound the window as Strings.
     */
    @BodyField
    public String startT;
    @BodyField
    public String endT;
    @BodyField
    public String range;
    /**
     * Grade is a boxed Integer, so it can be left null.
     */
    @BodyField
    public Integer grade;

}
