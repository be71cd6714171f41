/*
 * Carries an ArrayList of HomeBookInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.HomeBookInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 家园联系册
 */

public class HomeBookBean extends EmptyBean {
    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public ArrayList<HomeBookInfo> result;

    public ArrayList<HomeBookInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomeBookInfo> result) {
        this.result = result;
    }
}
