/*
 * Wraps a ClassSubjectInfo result, whose data list holds the subjects as EvaluateInfo items; the
 * field is null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 列出科目解析实体类
 */

public class ClassSubjectBean extends EmptyBean {

    public ClassSubjectInfo result;

    public ClassSubjectInfo getResult() {
        return result;
    }

    public void setResult(ClassSubjectInfo result) {
        this.result = result;
    }
}
