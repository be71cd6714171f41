/*
 * Nests the list one level down: result holds an InfomationList whose data field is a List of
 * InformationInfoBean.
 */
package com.android.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class InformationBean extends EmptyBean {

    public InfomationList result;

    public InfomationList getResult() {
        return result;
    }

    public void setResult(InfomationList result) {
        this.result = result;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to an enclosing
     * InformationBean.
     */
    public class InfomationList{
        private List<InformationInfoBean> data;

        public List<InformationInfoBean> getData() {
            return data;
        }

        public void setData(List<InformationInfoBean> data) {
            this.data = data;
        }
    }

}
