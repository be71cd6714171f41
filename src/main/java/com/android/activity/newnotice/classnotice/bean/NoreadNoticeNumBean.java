/*
 * Adds to EmptyBean one result field of type NoreadNoticeNumInfo, with nothing beyond its getter
 * and setter.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.NoreadNoticeNumInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class NoreadNoticeNumBean extends EmptyBean {
    private NoreadNoticeNumInfo result;

    public NoreadNoticeNumInfo getResult() {
        return result;
    }

    public void setResult(NoreadNoticeNumInfo result) {
        this.result = result;
    }
}
