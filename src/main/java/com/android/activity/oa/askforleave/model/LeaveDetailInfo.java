/*
 * Holds the details of one leave request as carried by LeaveDetailInfoBean: applicant, type and
 * status codes with their names, the reason, the approver list, images, the process instance id,
 * and the same courseCount, overSchedulerTime and managerId fields as the course adjustment
 * classes. Only getCreateTime passes its value through AskForLeaveUtils.wipeSecond, while
 * applyTime, updateTime, beginTimeStr and endTimeStr are returned exactly as stored. Every other
 * getter returns its field directly, and the setters only store.
 */
package com.android.activity.oa.askforleave.model;

import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;

import java.util.List;

public class LeaveDetailInfo {

    private String applyTime;
    /**
     * The begin and end strings are returned raw, unlike the begin and end times in
     * CourseAdjustDetail, which go through wipeSecond.
     */
    private String beginTimeStr;
    private String createTime;
    private String endTimeStr;
    /**
     * A String here, whereas CourseAdjustDetail and CourseAdjustListData hold id as an int.
     */
    private String id;
    /**
     * The accessors are named getpType and setpType, with a lowercase p after get and set; code
     * that maps by name must use those names.
     */
    private int pType;
    private String reason;
    private int schoolId;
    private String substituteId;
    private String updateTime;
    private String userId;
    private String userName;
    private String vacationCode;
    /**
     * An unset value stays 0; the status name field below is stored separately and is not derived
     * from this number.
     */
    private int vacationStatus;
    private String vacationStatusName;
    private int vacationType;
    private String vacationTypeName;
    /**
     * A float here, so a half day such as 0.5 fits, whereas CourseAdjustDetail holds the day count
     * as a String.
     */
    private float workDays;
    private String procInstId;
    /**
     * Null until set; getApprovers returns this same list, so changes through it change this
     * detail.
     */
    private List<LeaveDetailProgram> approvers;
    private String image;
    private String operImg;
    /**
     * These three fields mirror the ones in CourseAdjustDetail; overSchedulerTime defaults to
     * false and courseCount to 0 when absent.
     */
    private int courseCount;
    private boolean overSchedulerTime;
    private String managerId;

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public boolean isOverSchedulerTime() {
        return overSchedulerTime;
    }

    public void setOverSchedulerTime(boolean overSchedulerTime) {
        this.overSchedulerTime = overSchedulerTime;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getApplyTime() {
        // Returned unchanged, whereas getCreateTime below runs its value through wipeSecond.
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public List<LeaveDetailProgram> getApprovers() {
        return approvers;
    }

    public void setApprovers(List<LeaveDetailProgram> approvers) {
        this.approvers = approvers;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getCreateTime() {
        // The setter keeps the raw string and the conversion runs on each read, so a set followed
        // by a get need not return the same text.
        return AskForLeaveUtils.wipeSecond(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSubstituteId() {
        return substituteId;
    }

    public void setSubstituteId(String substituteId) {
        this.substituteId = substituteId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getVacationCode() {
        return vacationCode;
    }

    public void setVacationCode(String vacationCode) {
        this.vacationCode = vacationCode;
    }

    public int getVacationStatus() {
        return vacationStatus;
    }

    public void setVacationStatus(int vacationStatus) {
        this.vacationStatus = vacationStatus;
    }

    public String getVacationStatusName() {
        return vacationStatusName;
    }

    public void setVacationStatusName(String vacationStatusName) {
        this.vacationStatusName = vacationStatusName;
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

    public float getWorkDays() {
        return workDays;
    }

    public void setWorkDays(float workDays) {
        this.workDays = workDays;
    }


}
