/*
 * Holds the parameters for the performanceRankDateRange path: a type id, a day, comment text, an
 * attachment path and a student id, all as Strings.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceRankDateRange", okClass = NULL.class)
public class RankTimeOutsidePerfermanceReq extends BaseRequest {

    /**
     * typeid is all lowercase here, unlike typeId in OutsidePerformanceDetailReq, so copy the
     * spelling exactly.
     */
    @BodyField
    public String typeid;

    @BodyField
    public String performanceDay;

    @BodyField
    public String comment;

    //附件
    @BodyField
    public String attachsPath;

    //学生的id
    @BodyField
    public String studentId;

}
