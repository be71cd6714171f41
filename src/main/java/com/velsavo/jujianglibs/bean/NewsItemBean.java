/*
 * Wrapper whose data list holds the NewsItem entries of one page of the news list response.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;
import java.util.List;

public class NewsItemBean implements Serializable {
    private List<NewsItem> data;

    public List<NewsItem> getData() {
        return data;
    }

    public void setData(List<NewsItem> data) {
        this.data = data;
    }
}
