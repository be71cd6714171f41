/*
 * Carries an ArrayList of MsgOrderBean, a model type, as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.MsgOrderBean;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 预约消息
 */

public class MsgOrderParent extends EmptyBean {
    public ArrayList<MsgOrderBean> result;

    public ArrayList<MsgOrderBean> getResult() {
        return result;
    }

    /**
     * Stores the reference as given.
     */
    public void setResult(ArrayList<MsgOrderBean> result) {
        this.result = result;
    }
}
