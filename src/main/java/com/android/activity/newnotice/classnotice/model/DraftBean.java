/*
 * A response wrapper on EmptyBean whose result holds a single Draftinfo instead of a list.
 */
package com.android.activity.newnotice.classnotice.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class DraftBean extends EmptyBean {
    public Draftinfo result;

    public Draftinfo getResult() {
        return result;
    }

    public void setResult(Draftinfo result) {
        this.result = result;
    }
}
