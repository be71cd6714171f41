/*
 * Response type extending EmptyBean whose only own field, result, holds a
 * BanpaiAttendanceListResult for the class attendance list.
 */
package com.android.activity.banpai.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 扶班 - 班级考勤信息Bean
 */
public class BanpaiAttendanceListBean extends EmptyBean {
    private BanpaiAttendanceListResult result;

    public BanpaiAttendanceListResult getResult() {
        return result;
    }

    public void setResult(BanpaiAttendanceListResult result) {
        this.result = result;
    }
}
