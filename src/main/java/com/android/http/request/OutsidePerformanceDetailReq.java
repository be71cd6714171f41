/*
 * Holds the parameters for the paged studentPerormencePage path: a date range, typeId, studentId,
 * a keyword and shared. Paging is the only int data.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/studentPerormencePage", okClass = NULL.class)
public class OutsidePerformanceDetailReq extends BaseRequest {

    @BodyField
    public String startDate;
    @BodyField
    public String endDate;
    @BodyField
    public String typeId;
    @BodyField
    public String studentId;
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

    /**
     * keyword is a String that stays null if unset, while pageNo and pageSize default to 0.
     */
    @BodyField
    public String keyword;
    @BodyField
    public String shared;
}
