/*
 * Wraps the student list that the status fragment reads through getData; data stays null until it
 * is set.
 */
package com.android.activity.preparelessons.model;

import java.util.List;

public class PrepareLessonsStudentInfoResult {
    private List<PrepareLessonsStudentInfo> data;

    public List<PrepareLessonsStudentInfo> getData() {
        return data;
    }

    public void setData(List<PrepareLessonsStudentInfo> data) {
        this.data = data;
    }
}
