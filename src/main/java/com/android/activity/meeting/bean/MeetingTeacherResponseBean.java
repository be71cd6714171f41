/*
 * Parsed reply whose result is the list of meeting participants, each a MeetingJoinBean. result is
 * null until parsed or set.
 */
package com.android.activity.meeting.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * 会议参与人员列表的返回
 */
public class MeetingTeacherResponseBean extends EmptyBean {
    private List<MeetingJoinBean> result;

    public List<MeetingJoinBean> getResult() {
        return result;
    }

    public void setResult(List<MeetingJoinBean> result) {
        this.result = result;
    }
}
