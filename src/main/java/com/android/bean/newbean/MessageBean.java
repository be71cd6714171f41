/*
 * Extends EmptyBean to carry an ArrayList of NewMessageInfo in result; the setter keeps the
 * caller's own list, so later edits to that list show through here.
 */
package com.android.bean.newbean;

import com.android.activity.message.model.NewMessageInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class MessageBean extends EmptyBean{

    public ArrayList<NewMessageInfo> result;

    public ArrayList<NewMessageInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<NewMessageInfo> result) {
        this.result = result;
    }
}
