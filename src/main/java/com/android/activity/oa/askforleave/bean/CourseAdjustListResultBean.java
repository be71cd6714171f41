/*
 * Wraps a CourseAdjustListResult as the single result field of an EmptyBean subclass, exposed only
 * through a getter and setter that store nothing else.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.CourseAdjustListResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 加载调代课的主界面
 */
public class CourseAdjustListResultBean extends EmptyBean {

    private CourseAdjustListResult result;

    public CourseAdjustListResult getResult() {
        return result;
    }

    public void setResult(CourseAdjustListResult result) {
        this.result = result;
    }
}
