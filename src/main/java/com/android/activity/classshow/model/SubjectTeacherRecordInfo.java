/*
 * Wrapper whose data list holds the SubjectTeacherInfo rows of one response.
 */
package com.android.activity.classshow.model;

import java.util.ArrayList;

public class SubjectTeacherRecordInfo {
    private ArrayList<SubjectTeacherInfo> data;

    public ArrayList<SubjectTeacherInfo> getData() {
        return data;
    }
}
