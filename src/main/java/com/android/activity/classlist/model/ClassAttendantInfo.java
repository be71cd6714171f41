/*
 * Holds one duty entry; the roster fragment places it by weekNum and filters it by status.
 */
package com.android.activity.classlist.model;

public class ClassAttendantInfo {
    private String photoImg;//头像图片
    private String userId;//用户id
    private String userName;//姓名
    /**
     * Only values 1 to 7 land in one of the fragment's seven weekday groups.
     */
    private int weekNum;//星期几
    /**
     * The fragment shows status 1 when its week flag is true and status 0 otherwise; any other
     * value is never shown.
     */
    private int status;//状态0已处理1未处理
    private boolean isCurDate;//是否当前时间

    public boolean isIsCurDate() {
        return isCurDate;
    }

    public void setIsCurDate(boolean isCurDate) {
        this.isCurDate = isCurDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoImg() {
        return photoImg;
    }

    public void setPhotoImg(String photoImg) {
        this.photoImg = photoImg;
    }
}
