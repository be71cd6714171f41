/*
 * Describes a class's seat layout: capacity limits for groups, rows and desks, the arranged seats
 * in detail, the unplaced entries in notArrange, and a seat id. Arranged and unarranged entries
 * share one type, GroupBean, which carries a group, row and desk position plus student and
 * operator strings. The int fields read 0 until set.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * Describe:班级座位
 */
public class ClassSeatBean {

    /**
     * Arranged seats, held two list levels deep inside DetailBean.
     */
    private DetailBean detail;
    /**
     * Uses the same GroupBean type as arranged seats, so both lists describe an entry with the
     * same fields.
     */
    private List<DetailBean.GroupBean> notArrange;
    /**
     * 可以设置多少个组
     */
    private int group;
    /**
     * 可以设置每组多少行
     */
    private int row;
    /**
     * 可以设置每行多少个座位
     */
    private int desk;
    //座位id
    private int seatId;

    public List<DetailBean.GroupBean> getNotArrange() {
        return notArrange;
    }

    public void setNotArrange(List<DetailBean.GroupBean> notArrange) {
        this.notArrange = notArrange;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getDesk() {
        return desk;
    }

    public void setDesk(int desk) {
        this.desk = desk;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    /**
     * Wrapper whose only field is the nested list of seat entries.
     */
    public static class DetailBean {

        /**
         * A list of GroupBean lists; the grouping of entries into inner lists comes from whatever
         * fills it.
         */
        private List<List<GroupBean>> group;

        public List<List<GroupBean>> getGroup() {
            return group;
        }

        public void setGroup(List<List<GroupBean>> group) {
            this.group = group;
        }

        /**
         * group : 0
         * row : 0
         * desk : 0
         * createTime : string
         * operImg : string
         * operName : string
         * stuUserId : string
         */

        public static class GroupBean {
            /**
             * Position of one seat; SaveClassSeatInfo also carries group, row and desk, but names
             * the group field groupNum.
             */
            private int group;
            private int row;
            private int desk;
            /**
             * Kept as a String and not parsed here.
             */
            private String createTime;
            private String operImg;
            private String operName;
            private String stuUserId;

            public int getGroup() {
                return group;
            }

            public void setGroup(int group) {
                this.group = group;
            }

            public int getRow() {
                return row;
            }

            public void setRow(int row) {
                this.row = row;
            }

            public int getDesk() {
                return desk;
            }

            public void setDesk(int desk) {
                this.desk = desk;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOperImg() {
                return operImg;
            }

            public void setOperImg(String operImg) {
                this.operImg = operImg;
            }

            public String getOperName() {
                return operName;
            }

            public void setOperName(String operName) {
                this.operName = operName;
            }

            public String getStuUserId() {
                return stuUserId;
            }

            public void setStuUserId(String stuUserId) {
                this.stuUserId = stuUserId;
            }
        }
    }
}
