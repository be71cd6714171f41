/*
 * Response wrapper whose result field holds a list of SchoolCourse entries, stored and returned as
 * given and possibly null.
 */
package com.android.activity.homeworkmanage.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class SchoolCourseBean extends EmptyBean {
    private List<SchoolCourse> result;

    public List<SchoolCourse> getResult() {
        return result;
    }

    public void setResult(List<SchoolCourse> result) {
        this.result = result;
    }
}
