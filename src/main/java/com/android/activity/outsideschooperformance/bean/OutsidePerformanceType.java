/*
 * Holds six int counts, named de, zhi, ti, mei, rao and qita, each with a plain getter and setter,
 * and is carried as the result of OutsidePerformanceTypeBean.
 */
package com.android.activity.outsideschooperformance.bean;

public class OutsidePerformanceType {
    /**
     * Every field is a primitive int, so a count that is never set reads as 0 rather than null.
     */
    private int de;
    private int zhi;
    private int ti;
    private int mei;
    private int rao;
    private int qita;

    public int getDe() {
        return de;
    }

    public void setDe(int de) {
        this.de = de;
    }

    public int getZhi() {
        return zhi;
    }

    public void setZhi(int zhi) {
        this.zhi = zhi;
    }

    public int getTi() {
        return ti;
    }

    public void setTi(int ti) {
        this.ti = ti;
    }

    public int getMei() {
        return mei;
    }

    public void setMei(int mei) {
        this.mei = mei;
    }

    public int getRao() {
        return rao;
    }

    public void setRao(int rao) {
        this.rao = rao;
    }

    public int getQita() {
        return qita;
    }

    public void setQita(int qita) {
        this.qita = qita;
    }
}
