/*
 * Wraps a list of TeacherCourseInfo in a result field on top of EmptyBean; the field is public, so
 * it can be set directly or through setResult.
 */
package com.android.bean;

import com.android.model.TeacherCourseInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class TeacherCurriculumBean extends EmptyBean {
    public ArrayList<TeacherCourseInfo> result;

    public ArrayList<TeacherCourseInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<TeacherCourseInfo> result) {
        this.result = result;
    }
}
