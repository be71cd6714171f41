/*
 * Holds one course adjustment request as carried by CourseAdjustDetailBean: header fields about
 * the applicant, the request and its approval state, plus a list of CourseAdjustCourseInfo
 * entries. The four time getters (create, apply, begin, end) return AskForLeaveUtils.wipeSecond
 * applied to the stored string instead of the string itself, while every other getter returns its
 * field unchanged. Setters only store what they are given and check nothing.
 */
package com.android.activity.oa.askforleave.model;

import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;

import java.util.List;

/**
 * 调代课详情
 */
public class CourseAdjustDetail {
    //<editor-fold desc="字段">

    private String createTime;  //创建时间
    private String applyTime;  //申请时间
    /**
     * Stored on its own and never compared with list, so courseCount and list.size() can disagree
     * and the code does not notice.
     */
    private int courseCount;  //课程数量，提交时的课程总数
    private String managerId;//审批人ID
    /**
     * When no value is set the primitive stays false, which the rule above reads as both viewable
     * and editable.
     */
    private boolean overSchedulerTime;  //超过排课期限 true，可查看详情但是不能编辑。false，可查看详情也能编辑。
    private String beginTime;  //开始时间
    private String endTime;  //结束时间
    private String operImage;//流程图标
    private int id;
    private String no;  //订单号
    /**
     * 10审批中 20已批准 30已驳回 40已完成
     */
    private int noticeStatus;
    /**
     * Set independently of noticeStatus; nothing here keeps the number and its name in step.
     */
    private String noticeStatusName;
    private String userId;
    private String userName;  //申请人姓名
    private int vacationId;
    private int vacationType;
    private String vacationTypeName;
    /**
     * A String here, whereas LeaveDetailInfo holds the day count as a float.
     */
    private String workDays;  //请假天数
    /**
     * Null until setList is called; getList hands back this same list object, so changes through
     * it change this detail.
     */
    private List<CourseAdjustCourseInfo> list;

    public String getOperImage() {
        return operImage;
    }

    public void setOperImage(String operImage) {
        this.operImage = operImage;
    }

    public String getCreateTime() {
        // The conversion runs on every read and the setter keeps the raw value, so setCreateTime
        // followed by getCreateTime need not return the same string; the same holds for the apply,
        // begin and end times below.
        return AskForLeaveUtils.wipeSecond(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public boolean isOverSchedulerTime() {
        return overSchedulerTime;
    }

    public void setOverSchedulerTime(boolean overSchedulerTime) {
        this.overSchedulerTime = overSchedulerTime;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public List<CourseAdjustCourseInfo> getList() {
        return list;
    }

    public void setList(List<CourseAdjustCourseInfo> list) {
        this.list = list;
    }
    //</editor-fold>
}
