/*
 * Models one duty-check record, used both as server data and as a row of the xUtils table
 * duty_check_record that holds drafts. Every column is a String. createdate is the primary key, is
 * set by the caller rather than generated, and alone decides equality. images has no column, so it
 * is never stored; both fragments rebuild it from situationUrl after each load.
 */
package com.android.activity.oa.dutycheck.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "duty_check_record")
public class CheckRecord extends EmptyBean {

    /**
     * An ordinary column rather than the table key; CheckListFragment sends it to the detail
     * screen.
     */
    @Column(name = "id")
    private String id;
    @Column(name = "claId")
    private String claId;// 班级id
    @Column(name = "stuUserId")
    private String stuUserId;// 学生ID
    @Column(name = "teaUserId")
    private String teaUserId;// 老师ID
    @Column(name = "checkCategoryId")
    private String checkCategoryId;// 检查内容类型
    @Column(name = "cla")
    private String cla;// 班级名
    @Column(name = "eduSchoolCalendarId")
    private String eduSchoolCalendarId;// 学年ID
    @Column(name = "studentName")
    private String studentName;// 学生名
    @Column(name = "superviseTeaUserId")
    private String superviseTeaUserId;// 管制员ID
    @Column(name = "place")
    private String place;// 检查地点
    @Column(name = "situation")
    private String situation;// 检查情况
    /**
     * Comma-separated image paths, which the fragments split and complete into images.
     */
    @Column(name = "situationUrl")
    private String situationUrl;// 图片url
    @Column(name = "score")
    private String score;// 积分

    private List<String> images;// 图片
    @Column(name = "type")
    private String type;// 类型 1：加分 2：减分

    @Column(name = "teacherName")
    private String teacherName;// 老师名
    @Column(name = "checkCategoryName")
    private String checkCategoryName;// 检查类型
    @Column(name = "supervise")
    private String supervise;// 检查老师
    @Column(name = "rate")
    private String rate;// 分级

    /**
     * Since autoGen is false, createdate must be set before saving; it is NOT NULL, and two drafts
     * with the same value share one key.
     */
    @Column(autoGen = false, isId = true, name = "createdate", property = "NOT NULL")
    private String createdate;// 创建日期

    @Column(name = "suggest")
    private String suggest;// 佳语

    @Column(name = "situationVidesUrl")
    private String situationVidesUrl;// 视频

    @Column(name = "situationVidesReviewUrl")
    private String situationVidesReviewUrl;// 视频预览


    // get & set

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the given list reference as is.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCheckCategoryId() {
        return checkCategoryId;
    }

    public void setCheckCategoryId(String checkCategoryId) {
        this.checkCategoryId = checkCategoryId;
    }

    public String getEduSchoolCalendarId() {
        return eduSchoolCalendarId;
    }

    public void setEduSchoolCalendarId(String eduSchoolCalendarId) {
        this.eduSchoolCalendarId = eduSchoolCalendarId;
    }

    public String getSituationVidesReviewUrl() {
        return situationVidesReviewUrl;
    }

    public void setSituationVidesReviewUrl(String situationVidesReviewUrl) {
        this.situationVidesReviewUrl = situationVidesReviewUrl;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getCheckCategoryName() {
        return checkCategoryName;
    }

    public void setCheckCategoryName(String checkCategoryName) {
        this.checkCategoryName = checkCategoryName;
    }

    public String getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }

    public String getClaId() {
        return claId;
    }

    public void setClaId(String claId) {
        this.claId = claId;
    }

    public String getSuperviseTeaUserId() {
        return superviseTeaUserId;
    }

    public void setSuperviseTeaUserId(String superviseTeaUserId) {
        this.superviseTeaUserId = superviseTeaUserId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSupervise() {
        return supervise;
    }

    public void setSupervise(String supervise) {
        this.supervise = supervise;
    }

    public String getSituationUrl() {
        return situationUrl;
    }

    public void setSituationUrl(String situationUrl) {
        this.situationUrl = situationUrl;
    }

    public String getCla() {
        return cla;
    }

    public void setCla(String cla) {
        this.cla = cla;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeaUserId() {
        return teaUserId;
    }

    public void setTeaUserId(String teaUserId) {
        this.teaUserId = teaUserId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;

    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSituationVidesUrl() {
        return situationVidesUrl;
    }

    public void setSituationVidesUrl(String situationVidesUrl) {
        this.situationVidesUrl = situationVidesUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CheckRecord) {
            CheckRecord shareFile = (CheckRecord) o;
            // Only createdate is compared, so two records with equal createdate but different ids
            // or scores count as equal; for any other type, EmptyBean's equals decides.
            return this.createdate.equals(shareFile.getCreatedate());
        }
        return super.equals(o);
    }
}
