/*
 * Carries a date range, subject, grade, class and school ids, a teacher name search and int paging
 * for the selectHomeworksForHeader path, extending the BaseRequest from
 * com.velsavo.jujianglibs.req.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询作业收集列表  首页
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/selectHomeworksForHeader",
        okClass = NULL.class
)
public class HomeWorkCollectListReq extends BaseRequest {

    /**
     * Plain String; the date format is not checked here.
     */
    @BodyField
    public String startDate;//开始时间 2016-09-01

    @BodyField
    public String endDate;//结束时间 2018-11-01

    @BodyField
    public String subjectId;//学科id  当前学校学科 调用 getcourses 接口获取


    @BodyField
    public String gradeId;//年级id

    @BodyField
    public String classId;//班级id

    /**
     * Null when no name filter is set.
     */
    @BodyField
    public String teacherName;//搜索名称 ,筛选布置作业老师

    @BodyField
    public String schoolId;//学校id

    /**
     * Int paging fields hold 0 until set.
     */
    @BodyField
    public int pageNo;

    @BodyField
    public int pageSize;
}
