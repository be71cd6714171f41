/*
 * Wraps a SubjectAndTeacherInfo result that carries separate subject and teacher lists; the public
 * field is null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 科目教师解析类
 */

public class SubjectAndTeacherBean extends EmptyBean {

    public SubjectAndTeacherInfo result;

    public SubjectAndTeacherInfo getResult() {
        return result;
    }

    public void setResult(SubjectAndTeacherInfo result) {
        this.result = result;
    }
}
