/*
 * Holds one weekday's duty entries; the fragment builds seven of these per response, and a list
 * may be empty.
 */
package com.android.activity.classlist.model;

import java.util.List;

public class ClassAttendantInfoList {
    private List<ClassAttendantInfo> list;

    public List<ClassAttendantInfo> getList() {
        return list;
    }

    public void setList(List<ClassAttendantInfo> list) {
        this.list = list;
    }
}
