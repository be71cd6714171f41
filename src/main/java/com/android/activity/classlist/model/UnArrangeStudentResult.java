/*
 * Wraps the list of UnArrangeStudent items as the result field, extending EmptyBean; the list is
 * null until set.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * Describe:没有安排座位的学生
 */
public class UnArrangeStudentResult extends EmptyBean {
    private List<UnArrangeStudent> result;

    public List<UnArrangeStudent> getResult() {
        return result;
    }

    public void setResult(List<UnArrangeStudent> result) {
        this.result = result;
    }
}
