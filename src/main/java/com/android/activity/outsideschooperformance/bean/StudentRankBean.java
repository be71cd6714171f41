/*
 * Wraps a list of StudentRank as result in an EmptyBean subtype; the list is null until it is set.
 */
package com.android.activity.outsideschooperformance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class StudentRankBean extends EmptyBean{

    private List<StudentRank> result;

    public List<StudentRank> getResult() {
        return result;
    }

    public void setResult(List<StudentRank> result) {
        this.result = result;
    }
}
