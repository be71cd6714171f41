/*
 * Wraps a CourseAdjustInfoResult as the result field of an EmptyBean subclass;
 * CourseAdjustInfoBean holds this class one level further out.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.CourseAdjustInfoResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class CourseAdjustInfoResultBean extends EmptyBean {

    private CourseAdjustInfoResult result;

    public CourseAdjustInfoResult getResult() {
        return result;
    }

    public void setResult(CourseAdjustInfoResult result) {
        this.result = result;
    }
}
