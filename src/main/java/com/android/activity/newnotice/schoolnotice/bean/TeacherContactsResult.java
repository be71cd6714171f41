/*
 * Serializable response model that adds a list of TeacherContactsInfo, held in result, to the
 * fields inherited from EmptyBean.
 */
package com.android.activity.newnotice.schoolnotice.bean;

import com.android.activity.newnotice.schoolnotice.model.TeacherContactsInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class TeacherContactsResult extends EmptyBean implements Serializable {

    /**
     * Declared as List, so any List implementation can be stored here.
     */
    private List<TeacherContactsInfo> result;

    public List<TeacherContactsInfo> getResult() {
        return result;
    }

    public void setResult(List<TeacherContactsInfo> result) {
        this.result = result;
    }
}
