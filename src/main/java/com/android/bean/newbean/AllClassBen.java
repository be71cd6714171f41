/*
 * Extends EmptyBean to carry one AllClassInfo in a public result field with plain accessors.
 */
package com.android.bean.newbean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class AllClassBen extends EmptyBean{

    public AllClassInfo result;

    public AllClassInfo getResult() {
        return result;
    }

    public void setResult(AllClassInfo result) {
        this.result = result;
    }
}
