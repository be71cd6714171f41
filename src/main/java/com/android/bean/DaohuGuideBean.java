/*
 * Holds one DaohuGuideInfoBean as its result and, with no superclass beyond Object, adds nothing
 * else.
 */
package com.android.bean;

public class DaohuGuideBean {

    private DaohuGuideInfoBean result;

    public DaohuGuideInfoBean getResult() {
        return result;
    }

    public void setResult(DaohuGuideInfoBean result) {
        this.result = result;
    }
}
