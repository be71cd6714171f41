/*
 * Response type extending EmptyBean whose only own field, result, holds one BanPaiNoticeInfo for a
 * notice's details.
 */
package com.android.activity.banpai.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 扶班通知的详情Bean
 */
public class BanpaiNoticeDetailBean extends EmptyBean {
    private BanPaiNoticeInfo result;

    public BanPaiNoticeInfo getResult() {
        return result;
    }

    public void setResult(BanPaiNoticeInfo result) {
        this.result = result;
    }
}
