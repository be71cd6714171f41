/*
 * Carries an ArrayList of SeePerforInfo as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.SeePerforInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class SeePerforBean extends EmptyBean {
    public ArrayList<SeePerforInfo> result;

    public ArrayList<SeePerforInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<SeePerforInfo> result) {
        this.result = result;
    }
}
