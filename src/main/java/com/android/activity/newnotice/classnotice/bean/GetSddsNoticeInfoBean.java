/*
 * Adds to EmptyBean one result field of type GetSddsNoticeResInfo, read and written only through
 * its getter and setter.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetSddsNoticeInfoBean extends EmptyBean {
    private GetSddsNoticeResInfo result;

    public GetSddsNoticeResInfo getResult() {
        return result;
    }

    public void setResult(GetSddsNoticeResInfo result) {
        this.result = result;
    }
}
