/*
 * Carries one GetStudentPerformanceInfo, not a list, as the private result of an EmptyBean, null
 * until set.
 */
package com.android.bean;

import com.android.model.GetStudentPerformanceInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetStudentPerformanceBean extends EmptyBean {
    private GetStudentPerformanceInfo result;

    public GetStudentPerformanceInfo getResult() {
        return result;
    }

    public void setResult(GetStudentPerformanceInfo result) {
        this.result = result;
    }
}
