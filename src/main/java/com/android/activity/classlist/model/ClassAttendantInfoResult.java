/*
 * Wraps the duty-entry list; the fragment's grouping removes each matched entry from it, so
 * afterwards only unmatched entries remain.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class ClassAttendantInfoResult extends EmptyBean {
    private List<ClassAttendantInfo> result;

    public List<ClassAttendantInfo> getResult() {
        return result;
    }

    public void setResult(List<ClassAttendantInfo> result) {
        this.result = result;
    }
}
