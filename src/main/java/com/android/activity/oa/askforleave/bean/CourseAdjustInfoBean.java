/*
 * Wraps a CourseAdjustInfoResultBean, which itself wraps a CourseAdjustInfoResult, so the data
 * sits behind getResult().getResult().
 */
package com.android.activity.oa.askforleave.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class CourseAdjustInfoBean extends EmptyBean {


    private CourseAdjustInfoResultBean result;

    public CourseAdjustInfoResultBean getResult() {
        return result;
    }

    public void setResult(CourseAdjustInfoResultBean result) {
        this.result = result;
    }
}
