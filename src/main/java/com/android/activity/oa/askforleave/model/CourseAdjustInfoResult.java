/*
 * Carries the data for a course adjustment screen: a default date string, entries grouped under
 * date-string keys, and a CourseAdjustLeaveInfo detail. The getters return the stored references
 * as they are.
 */
package com.android.activity.oa.askforleave.model;

import java.util.List;
import java.util.Map;

public class CourseAdjustInfoResult {

    //<editor-fold desc="字段">
    private String cpDate;  //默认的上课时间
    /**
     * Returned as the same map object, so callers that edit the map or its lists change this
     * result; it is null if never set.
     */
    private Map<String, List<CourseAdjustInfoItem>> dateCoursesMap;//日期为key，课程项列表为value。
    private CourseAdjustLeaveInfo detail;

    public String getCpDate() {
        return cpDate;
    }

    public void setCpDate(String cpDate) {
        this.cpDate = cpDate;
    }

    public Map<String, List<CourseAdjustInfoItem>> getDateCoursesMap() {
        return dateCoursesMap;
    }

    public void setDateCoursesMap(Map<String, List<CourseAdjustInfoItem>> dateCoursesMap) {
        this.dateCoursesMap = dateCoursesMap;
    }

    public CourseAdjustLeaveInfo getDetail() {
        return detail;
    }

    public void setDetail(CourseAdjustLeaveInfo detail) {
        this.detail = detail;
    }
    //</editor-fold>
}
