/*
 * Response wrapper whose only own field, result, holds a list of MaintainTypeModel entries;
 * getResult returns null until setResult is called.
 */
package com.android.activity.oa.devicemaintain.bean;

import com.android.activity.oa.devicemaintain.model.MaintainTypeModel;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class GETMaintainTypeBean extends EmptyBean {
    private List<MaintainTypeModel> result;

    public List<MaintainTypeModel> getResult() {
        return result;
    }

    public void setResult(List<MaintainTypeModel> result) {
        this.result = result;
    }
}
