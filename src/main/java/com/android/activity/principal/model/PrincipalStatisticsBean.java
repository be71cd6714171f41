/*
 * Carries a list of PrincipalStatistics as its result on top of EmptyBean; the getter returns the
 * stored list itself, which may be null.
 */
package com.android.activity.principal.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class PrincipalStatisticsBean extends EmptyBean {

    private List<PrincipalStatistics> result;

    public List<PrincipalStatistics> getResult() {
        return result;
    }

    public void setResult(List<PrincipalStatistics> result) {
        this.result = result;
    }

}
