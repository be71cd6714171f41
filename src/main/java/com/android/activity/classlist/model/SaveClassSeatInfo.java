/*
 * Holds one seat position and the student placed there: group number, row, desk and student user
 * id.
 */
package com.android.activity.classlist.model;

public class SaveClassSeatInfo {
    /**
     * Matches group in ClassSeatBean.GroupBean under a different field name; like row and desk it
     * reads 0 until set.
     */
    private int groupNum;
    private int row;
    private int desk;
    private String stuUserId;

    public String getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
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
}
