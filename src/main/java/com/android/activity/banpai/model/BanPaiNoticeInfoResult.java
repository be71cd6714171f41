/*
 * Response type extending EmptyBean whose only own field, result, holds a BanPaiNoticeInfoBean.
 */
package com.android.activity.banpai.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class BanPaiNoticeInfoResult extends EmptyBean {

    private BanPaiNoticeInfoBean result;

    public BanPaiNoticeInfoBean getResult() {
        return result;
    }

    public void setResult(BanPaiNoticeInfoBean result) {
        this.result = result;
    }
}
