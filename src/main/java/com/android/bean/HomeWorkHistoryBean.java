/*
 * Carries one HomeWorkHistoryInfo, not a list, as the public result of an EmptyBean, null until
 * set.
 */
package com.android.bean;

import com.android.model.HomeWorkHistoryInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Class: 历史作业记录
 */

public class HomeWorkHistoryBean extends EmptyBean {
    public HomeWorkHistoryInfo result;

    public HomeWorkHistoryInfo getResult() {
        return result;
    }

    public void setResult(HomeWorkHistoryInfo result) {
        this.result = result;
    }
}
