/*
 * Extends EmptyBean and nests a SignTrackResultBean under result, which in turn holds
 * StudentSignTrackInfoBean rows in datas.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class StudentSignTrackResultBean extends EmptyBean implements Serializable {

    private SignTrackResultBean result;

    public SignTrackResultBean getResult() {
        return result;
    }

    public void setResult(SignTrackResultBean result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so creating one from outside needs an enclosing instance, as in
     * outer.new SignTrackResultBean().
     */
    public class SignTrackResultBean implements Serializable {
        List<StudentSignTrackInfoBean> datas;

        public List<StudentSignTrackInfoBean> getDatas() {
            return datas;
        }

        public void setDatas(List<StudentSignTrackInfoBean> datas) {
            this.datas = datas;
        }

    }
}
