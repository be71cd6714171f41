/*
 * Response carrying the list of news channels in result, next to the inherited status and message.
 */
package com.velsavo.jujianglibs.bean;

import java.util.List;

public class NewsNavigateBean extends EmptyBean {
    private List<NewsNavigateInfo> result;

    public List<NewsNavigateInfo> getResult() {
        return result;
    }

    public void setResult(List<NewsNavigateInfo> result) {
        this.result = result;
    }
}
