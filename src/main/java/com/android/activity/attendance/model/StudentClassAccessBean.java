/*
 * Carries per-lesson access data: four time and title strings, three pie-chart counts, a list of
 * per-student rows, a list of AccessTimesInfoBean entries and an int type. Because the class is
 * Serializable, Java serialization of a filled bean needs every non-null nested bean in stuDatas
 * and times to be serializable too. Each setter stores its value alone, with no cross-checks.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description:走班学生每节的出勤和考勤状态
 */
public class StudentClassAccessBean implements Serializable {

    private int type;//折线图种数
    /**
     * The four strings share one declaration and are not parsed here, so the order of beginTime
     * and endTime is left to whoever sets them.
     */
    private String pieTitle, curTime, beginTime, endTime;
    private List<StudentClassAccessInfoBean> stuDatas;
    /**
     * The three counts are separate ints that default to 0, and no sum is stored, so a chart total
     * is added up by the reader, for example 3 + 5 + 12 = 20.
     */
    private int pieNoSignNum, pieOutSignNum, pieInSignNum;
    private List<AccessTimesInfoBean> times;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AccessTimesInfoBean> getTimes() {
        return times;
    }

    public void setTimes(List<AccessTimesInfoBean> times) {
        this.times = times;
    }

    public int getPieNoSignNum() {
        return pieNoSignNum;
    }

    public void setPieNoSignNum(int pieNoSignNum) {
        this.pieNoSignNum = pieNoSignNum;
    }

    public int getPieOutSignNum() {
        return pieOutSignNum;
    }

    public void setPieOutSignNum(int pieOutSignNum) {
        this.pieOutSignNum = pieOutSignNum;
    }

    public int getPieInSignNum() {
        return pieInSignNum;
    }

    public void setPieInSignNum(int pieInSignNum) {
        this.pieInSignNum = pieInSignNum;
    }

    public String getPieTitle() {
        return pieTitle;
    }

    public void setPieTitle(String pieTitle) {
        this.pieTitle = pieTitle;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<StudentClassAccessInfoBean> getStuDatas() {
        return stuDatas;
    }

    public void setStuDatas(List<StudentClassAccessInfoBean> stuDatas) {
        this.stuDatas = stuDatas;
    }
}
