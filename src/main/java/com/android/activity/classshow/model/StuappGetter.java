/*
 * Holds a list of StuAppInfo appraise entries together with maxRow and status integers, each
 * reached through plain getters and setters.
 */
package com.android.activity.classshow.model;

import com.android.activity.classcall.bean.StuAppInfo;

import java.util.ArrayList;

/**
 * Function:stuappinfo处理类
 */

public class StuappGetter {
    private ArrayList<StuAppInfo> studentAppraiseList;
    /**
     * Both ints stay 0 until their setters run, and the class checks no range on them.
     */
    private int maxRow, status;

    public ArrayList<StuAppInfo> getStudentAppraiseList() {
        return studentAppraiseList;
    }

    public void setStudentAppraiseList(ArrayList<StuAppInfo> studentAppraiseList) {
        this.studentAppraiseList = studentAppraiseList;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
