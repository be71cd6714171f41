/*
 * Response wrapper that carries a list of calendar entries in data, on top of the fields inherited
 * from EmptyBean.
 */
package com.android.activity.oa.calendar.bean;

import com.android.activity.oa.calendar.model.OaCalendarData;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class OaCalendarResult extends EmptyBean {

    private List<OaCalendarData> data;

    public List<OaCalendarData> getData() {
        return data;
    }

    public void setData(List<OaCalendarData> data) {
        this.data = data;
    }

}
