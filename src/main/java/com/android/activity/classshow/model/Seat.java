/*
 * Describes one seat with a seat number, a damaged flag and a love indicator, all strings that
 * start null, so the no-arg constructor yields an empty seat.
 */
package com.android.activity.classshow.model;

/**
 * Function:学生信息
 */

public class Seat {

    /** 座位号 */
    private String n = null;
    /** 设备损坏标识 */
    private String damagedFlg = null;
    /** 被爱标识 */
    private String loveInd = null;

    public void setN(String n) {
        this.n = n;
    }

    /**
     * 是否被爱
     */
    public boolean isLoved() {
        // Null or any value other than "1" or "2" gives false, because equals is called on the
        // literals.
        return "1".equals(loveInd) || "2".equals(loveInd);
    }

    public String getN() {
        return n;
    }

    public Seat() {
    }

    public void setDamagedFlg(String damagedFlg) {
        this.damagedFlg = damagedFlg;
    }

    public String getDamagedFlg() {
        return damagedFlg;
    }

    public void setLoveInd(String loveInd) {
        this.loveInd = loveInd;
    }

    public String getLoveInd() {
        return loveInd;
    }

}
