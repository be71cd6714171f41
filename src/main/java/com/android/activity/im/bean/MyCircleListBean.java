/*
 * Extends EmptyBean with a result holding a list of MyCircleBean entries; getResult hands back the
 * stored list itself, and it is null until set.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class MyCircleListBean extends EmptyBean implements Serializable {

    private List<MyCircleBean> result;

    public List<MyCircleBean> getResult() {
        return result;
    }

    public void setResult(List<MyCircleBean> result) {
        this.result = result;
    }
}
