/*
 * One page of homework books: the total page count plus the books on this page. data has no setter
 * and stays null unless filled from outside.
 */
package com.android.activity.homeworkmanage.model;

import java.util.ArrayList;

/**
 * 作业本分页结果
 */
public class GetHomeWorkInfo {
    private int pageCount;
    private ArrayList<EduHomeBookInfo> data;

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<EduHomeBookInfo> getData() {
        return data;
    }
}
