/*
 * Carries a single CourseModel from the course model package as the private result of an
 * EmptyBean.
 */
package com.android.bean;

import com.android.model.course.CourseModel;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class CourseBean extends EmptyBean {
    private CourseModel result;

    public CourseModel getResult() {
        return result;
    }

    public void setResult(CourseModel result) {
        this.result = result;
    }
}
