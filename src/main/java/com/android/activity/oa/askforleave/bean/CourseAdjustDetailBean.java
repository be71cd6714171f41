/*
 * Wraps a CourseAdjustDetail as the single result field of an EmptyBean subclass, reachable only
 * through its plain getter and setter.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.CourseAdjustDetail;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class CourseAdjustDetailBean extends EmptyBean {

    private CourseAdjustDetail result;

    public CourseAdjustDetail getResult() {
        return result;
    }

    public void setResult(CourseAdjustDetail result) {
        this.result = result;
    }
}
