/*
 * Wraps the SubjectTeacherRecordInfo result of a teacher evaluation record in a public field that
 * stays null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 教师评价登记解析类
 */

public class SubjectTeacherRecordBean extends EmptyBean {
    public SubjectTeacherRecordInfo result;

    public SubjectTeacherRecordInfo getResult() {
        return result;
    }

    public void setResult(SubjectTeacherRecordInfo result) {
        this.result = result;
    }

}
