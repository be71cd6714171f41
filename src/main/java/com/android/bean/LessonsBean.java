/*
 * Carries an ArrayList of LessonsInfo as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.LessonsInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class LessonsBean extends EmptyBean {
    public ArrayList<LessonsInfo> result;

    public ArrayList<LessonsInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<LessonsInfo> result) {
        this.result = result;
    }
}
