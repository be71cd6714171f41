/*
 * Response wrapper that holds one HomeWorkShareResult in its result field, on top of the inherited
 * EmptyBean members.
 */
package com.android.activity.homeworkmanage.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class HomeWorkShareBean extends EmptyBean{
    private HomeWorkShareResult result;

    public HomeWorkShareResult getResult() {
        return result;
    }

    public void setResult(HomeWorkShareResult result) {
        this.result = result;
    }
}
