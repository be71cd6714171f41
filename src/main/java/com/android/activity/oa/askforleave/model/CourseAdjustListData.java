/*
 * Holds one entry of the course adjustment list: request header fields, applicant name and mobile,
 * approval state, and a list of CourseAdjustItem entries. As in CourseAdjustDetail, the create,
 * apply, begin and end time getters return AskForLeaveUtils.wipeSecond of the stored string, and
 * every other getter returns its field unchanged. The entry type of the list here is
 * CourseAdjustItem, not the CourseAdjustCourseInfo used by the detail class.
 */
package com.android.activity.oa.askforleave.model;

import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;

import java.util.List;

public class CourseAdjustListData {
    //<editor-fold desc="字段">

    private String applyTime;  //申请时间
    /**
     * Read and written only through plain accessors here; unlike the time fields, it goes through
     * no conversion.
     */
    private String mobile;
    /**
     * Unlike the fields around it it has no label, but its getter passes the value through
     * wipeSecond like the other three times.
     */
    private String createTime;
    private String beginTime;  //开始时间
    private String endTime; //结束时间
    private String no;  //订单号
    private int id;
    private int vacationId;
    private int vacationType;
    private String vacationTypeName;  //申请类型为调课
    /**
     * The int stays 0 when no value is set, which matches none of the listed states.
     */
    private int noticeStatus;//待用。审批状态：10审批中 20已批准 30已驳回 40已完成
    private String noticeStatusName;  //待用
    private String userName;  //老师名称
    /**
     * Unset means false, which by the rule above allows both viewing and editing.
     */
    private boolean overSchedulerTime;  //超过排课期限 true，可查看详情但是不能编辑。false，可查看详情也能编辑。
    private String managerId;
    /**
     * Set independently of list, so the two are never checked against each other.
     */
    private int courseCount;//课程数量
    /**
     * Null until set; getList returns this same list, so edits through it change this entry.
     */
    private List<CourseAdjustItem> list;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    /**
     * The setter stores the raw string and the conversion runs on each read, so a set and a later
     * get of the same time need not match; this holds for all four time getters.
     */
    public String getCreateTime() {
        return AskForLeaveUtils.wipeSecond(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isOverSchedulerTime() {
        return overSchedulerTime;
    }

    public void setOverSchedulerTime(boolean overSchedulerTime) {
        this.overSchedulerTime = overSchedulerTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getApplyTime() {
        return AskForLeaveUtils.wipeSecond(applyTime);
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getBeginTime() {
        return AskForLeaveUtils.wipeSecond(beginTime);
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return AskForLeaveUtils.wipeSecond(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CourseAdjustItem> getList() {
        return list;
    }

    public void setList(List<CourseAdjustItem> list) {
        this.list = list;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getNoticeStatusName() {
        return noticeStatusName;
    }

    public void setNoticeStatusName(String noticeStatusName) {
        this.noticeStatusName = noticeStatusName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVacationId() {
        return vacationId;
    }

    public void setVacationId(int vacationId) {
        this.vacationId = vacationId;
    }

    public int getVacationType() {
        return vacationType;
    }

    public void setVacationType(int vacationType) {
        this.vacationType = vacationType;
    }

    public String getVacationTypeName() {
        return vacationTypeName;
    }

    public void setVacationTypeName(String vacationTypeName) {
        this.vacationTypeName = vacationTypeName;
    }
    //</editor-fold>
}
