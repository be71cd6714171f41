/*
 * Extends EmptyBean with a result that is a list of GroupInfoBean entries rather than a single
 * object; the list is null until set.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class GroupListBean extends EmptyBean implements Serializable {

    private List<GroupInfoBean> result;

    public List<GroupInfoBean> getResult() {
        return result;
    }

    public void setResult(List<GroupInfoBean> result) {
        this.result = result;
    }
}
