/*
 * Holds the result as a list of ResourceInfo on EmptyBean; the getter and setter pass the list
 * reference through without copying it.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.ResourceInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ReourceBean extends EmptyBean {

    private ArrayList<ResourceInfo> result;

    public ArrayList<ResourceInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResourceInfo> result) {
        this.result = result;
    }
}
