/*
 * Carries a List of ChartInfo, typed as the List interface, as the private result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.ChartInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class LineChrtBean extends EmptyBean {

    private List<ChartInfo> result;

    public List<ChartInfo> getResult() {
        return result;
    }

    public void setResult(List<ChartInfo> result) {
        this.result = result;
    }
}
