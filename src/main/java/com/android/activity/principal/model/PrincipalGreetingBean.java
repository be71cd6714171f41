/*
 * Wraps one PrincipalGreeting as the result field on top of EmptyBean; the result stays null until
 * set.
 */
package com.android.activity.principal.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class PrincipalGreetingBean extends EmptyBean {

    private PrincipalGreeting result;

    public PrincipalGreeting getResult() {
        return result;
    }

    public void setResult(PrincipalGreeting result) {
        this.result = result;
    }

}
