/*
 * Parsed reply for one page of meetings. result wraps the total page count and that page's
 * MeetingBean list.
 */
package com.android.activity.meeting.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * 会议列表（分页）的返回
 */
public class MeetingResponseBean extends EmptyBean {
    private MeetingPage result;

    public MeetingPage getResult() {
        return result;
    }

    public void setResult(MeetingPage result) {
        this.result = result;
    }

    /**
     * When the reply lacks these fields, pageCount stays 0 and data stays null.
     */
    public static class MeetingPage {
        private int pageCount;
        private List<MeetingBean> data;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<MeetingBean> getData() {
            return data;
        }

        public void setData(List<MeetingBean> data) {
            this.data = data;
        }
    }
}
