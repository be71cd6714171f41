/*
 * News list response: the inherited status and message, plus a result holding one page of items.
 */
package com.velsavo.jujianglibs.bean;


public class NewsItemGetter extends EmptyBean {
    private NewsItemBean result;

    public NewsItemBean getResult() {
        return result;
    }

    public void setResult(NewsItemBean result) {
        this.result = result;
    }
}
