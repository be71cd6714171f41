/*
 * Carries an ArrayList of ParentCourseInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.ParentCourseInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 班级课程表
 */

public class ParentCurriculumBean extends EmptyBean {

    public ArrayList<ParentCourseInfo> result;

    public ArrayList<ParentCourseInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setResult(ArrayList<ParentCourseInfo> result) {
        this.result = result;
    }
}
