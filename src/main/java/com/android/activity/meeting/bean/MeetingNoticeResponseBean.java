/*
 * Parsed reply holding a single meeting as result. result stays null until the parser or setResult
 * fills it.
 */
package com.android.activity.meeting.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 单个会议详情的返回（会议通知打开详情时使用）
 */
public class MeetingNoticeResponseBean extends EmptyBean {
    private MeetingBean result;

    public MeetingBean getResult() {
        return result;
    }

    public void setResult(MeetingBean result) {
        this.result = result;
    }
}
