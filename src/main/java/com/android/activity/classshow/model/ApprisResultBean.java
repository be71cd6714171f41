/*
 * Carries the appraise ID returned for a teacher evaluation record, through a plain getter and
 * setter.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 教师评价登记bean解析类
 */

public class ApprisResultBean extends EmptyBean {
    private String appraiseId;
    public String getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(String appraiseId) {
        this.appraiseId = appraiseId;
    }
}
