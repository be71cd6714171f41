/*
 * Wraps a list of HomeWorkInfo, which is null until setData is called.
 */
package com.android.model;

import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkHistoryInfo implements Serializable {
    private ArrayList<HomeWorkInfo> data;

    /**
     * Returns the stored list itself, so changes to it show through the bean.
     */
    public ArrayList<HomeWorkInfo> getData() {
        return data;
    }

    public void setData(ArrayList<HomeWorkInfo> data) {
        this.data = data;
    }
}
