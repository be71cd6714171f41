/*
 * One page of homeworks: the total page count plus the homeworks on this page. data has no setter
 * and stays null unless filled from outside.
 */
package com.android.activity.homeworkmanage.model;

import java.util.ArrayList;

/**
 * 作业分页结果
 */
public class GetHomeWorksInfo {
    private int pageCount;
    private ArrayList<EduHomeWorkInfo> data;

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<EduHomeWorkInfo> getData() {
        return data;
    }
}
