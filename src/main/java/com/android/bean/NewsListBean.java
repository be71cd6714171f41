/*
 * Carries an ArrayList of NewsInfo as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.NewsInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 新闻列表
 */

public class NewsListBean extends EmptyBean{

    public ArrayList<NewsInfo> result;

    public ArrayList<NewsInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<NewsInfo> result) {
        this.result = result;
    }
}
