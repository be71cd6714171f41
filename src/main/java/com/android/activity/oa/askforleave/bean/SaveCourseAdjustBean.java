/*
 * Wraps a SaveCourseAdjustResult as the single result field of an EmptyBean subclass; the getter
 * and setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.SaveCourseAdjustResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class SaveCourseAdjustBean extends EmptyBean {

    private SaveCourseAdjustResult result;

    public SaveCourseAdjustResult getResult() {
        return result;
    }

    public void setResult(SaveCourseAdjustResult result) {
        this.result = result;
    }
}
