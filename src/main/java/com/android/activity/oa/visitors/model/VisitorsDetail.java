/*
 * Holds the details of one visitor as fourteen string fields with plain getters and setters, and
 * it is the payload type of VisitorsDetailBean's result. Nothing is validated or converted here:
 * values such as year, semester, status and visitSex stay strings exactly as set, and any field is
 * null until its setter runs. The field names match VisitRecordItem's, but it is a separate class,
 * so a field added to or renamed in one must be changed in the other by hand.
 */
package com.android.activity.oa.visitors.model;

public class VisitorsDetail {
    private String eduSchoolCalendarId;
    private String year;
    private String visitPhone;
    /**
     * Kept as a string; any date parsing is up to the code that reads it.
     */
    private String visitdate;
    private String visitSex;
    private String visitTeacherId;
    private String description;
    private String visitTeacherName;
    private String visitTeacherInfo;
    private String visitReason;
    private String visitName;
    private String semester;
    /**
     * Kept as a string, so numeric identifiers are compared as text rather than as numbers.
     */
    private String id;
    /**
     * Plain string with no set of allowed values enforced here.
     */
    private String status;

    public String getEduSchoolCalendarId() {
        return eduSchoolCalendarId;
    }

    public void setEduSchoolCalendarId(String eduSchoolCalendarId) {
        this.eduSchoolCalendarId = eduSchoolCalendarId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVisitPhone() {
        return visitPhone;
    }

    public void setVisitPhone(String visitPhone) {
        this.visitPhone = visitPhone;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }

    public String getVisitTeacherId() {
        return visitTeacherId;
    }

    public void setVisitTeacherId(String visitTeacherId) {
        this.visitTeacherId = visitTeacherId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisitTeacherName() {
        return visitTeacherName;
    }

    public void setVisitTeacherName(String visitTeacherName) {
        this.visitTeacherName = visitTeacherName;
    }

    public String getVisitTeacherInfo() {
        return visitTeacherInfo;
    }

    public void setVisitTeacherInfo(String visitTeacherInfo) {
        this.visitTeacherInfo = visitTeacherInfo;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
