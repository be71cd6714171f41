/*
 * Extends EmptyBean with a single GroupMemberInfoBean result object, not a list; getResult returns
 * null until setResult runs.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class GroupMemberListBean extends EmptyBean implements Serializable {

    private GroupMemberInfoBean result;

    public GroupMemberInfoBean getResult() {
        return result;
    }

    public void setResult(GroupMemberInfoBean result) {
        this.result = result;
    }
}
