/*
 * Wrapper around a list of HomeWorkShareInfo entries. The list is null unless filled from outside.
 */
package com.android.activity.homeworkmanage.model;

import java.util.ArrayList;

/**
 * 我的作业分享分页结果
 */
public class HomeWorkShareResult {
    private ArrayList<HomeWorkShareInfo> data;

    public ArrayList<HomeWorkShareInfo> getData() {
        return data;
    }
}
