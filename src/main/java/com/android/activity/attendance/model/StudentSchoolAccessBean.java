/*
 * Mirrors StudentClassAccessBean, with the same pie counts, time strings, type and times list. It
 * adds a barTitle string and holds its rows in datas as StudentSchoolAccessInfoBean. Being
 * Serializable, it needs every non-null nested bean to be serializable as well. Fields are
 * independent and stored as given.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description:学生全校每节进出情况
 */
public class StudentSchoolAccessBean implements Serializable {
    /**
     * Five strings in one declaration, each null until set; barTitle is the one scalar field that
     * StudentClassAccessBean lacks.
     */
    private String pieTitle, curTime, beginTime, endTime, barTitle;
    private List<StudentSchoolAccessInfoBean> datas;
    /**
     * Pie counts default to 0 and are kept apart, so a total such as 2 + 7 + 11 = 20 is left to
     * the reader.
     */
    private int pieNoSignNum, pieOutSignNum, pieInSignNum;
    private int type;
    /**
     * Uses the same AccessTimesInfoBean element type as StudentClassAccessBean.times.
     */
    private List<AccessTimesInfoBean> times;

    public List<AccessTimesInfoBean> getTimes() {
        return times;
    }

    public void setTimes(List<AccessTimesInfoBean> times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getBarTitle() {
        return barTitle;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public List<StudentSchoolAccessInfoBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StudentSchoolAccessInfoBean> datas) {
        this.datas = datas;
    }
}
