/*
 * Adds a single VisitorsDetail as result to the members inherited from EmptyBean.
 */
package com.android.activity.oa.visitors.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class VisitorsDetailBean extends EmptyBean {
    /**
     * Stays null until setResult is called, so readers of getResult get null before then.
     */
    private VisitorsDetail result;

    public VisitorsDetail getResult() {
        return result;
    }

    public void setResult(VisitorsDetail result) {
        this.result = result;
    }
}
