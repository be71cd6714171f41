/*
 * Wraps an UnReadMessageInfo under result. The inner class carries an approval permission flag,
 * unread counts for my own applications and for those others sent to me, and the matching notice
 * id strings. All fields are read and written directly, and result stays null until set.
 */
package com.android.activity.oa.attendance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class UnReadMessage extends EmptyBean implements Serializable  {
    private UnReadMessageInfo result;

    public UnReadMessageInfo getResult() {
        return result;
    }

    public void setResult(UnReadMessageInfo result) {
        this.result = result;
    }

    /**
     * As a non-static inner class, each UnReadMessageInfo keeps a hidden reference to the
     * UnReadMessage that created it, and serializing it writes that outer object too.
     */
    public class UnReadMessageInfo implements Serializable {
        //是否有审核权限
        private int permission;

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        private int myNoRead;
        /**
         * 别人申请给我审批
         */
        private int otherNoRead;

        public int getMyNoRead() {
            return myNoRead;
        }

        public void setMyNoRead(int myNoRead) {
            this.myNoRead = myNoRead;
        }

        public int getOtherNoRead() {
            return otherNoRead;
        }

        public void setOtherNoRead(int otherNoRead) {
            this.otherNoRead = otherNoRead;
        }

        /**
         * 查看完数据变为已读需要请求的noticeid
         */
        private String myNoticeIds;
        /**
         * 别人审批
         */
        private String otherNoticeIds;

        public String getMyNoticeIds() {
            return myNoticeIds;
        }

        public void setMyNoticeIds(String myNoticeIds) {
            this.myNoticeIds = myNoticeIds;
        }

        public String getOtherNoticeIds() {
            return otherNoticeIds;
        }

        public void setOtherNoticeIds(String otherNoticeIds) {
            this.otherNoticeIds = otherNoticeIds;
        }
    }
}
