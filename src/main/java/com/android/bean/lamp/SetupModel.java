/*
 * Holds one setup entry made of a panel id, a panel load, a type id and a gateway string, with a
 * no-arg constructor and a copy constructor that duplicates another instance field by field.
 */
package com.android.bean.lamp;

public class SetupModel {
    private int panelId;
    private int panelLoad;
    private long typeId;
    private String gateWay;


    public SetupModel() {

    }

    /**
     * Copies the three numbers by value and the gateway by reference, which is enough because
     * String is immutable; passing a null rhs throws NullPointerException on the first getter
     * call.
     */
    public  SetupModel(SetupModel rhs) {//复制构造
        this.panelId = rhs.getPanelId();
        this.panelLoad = rhs.getPanelLoad();
        this.typeId = rhs.getTypeId();
        this.gateWay=rhs.gateWay;
    }

    public int getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    public int getPanelLoad() {
        return panelLoad;
    }

    public void setPanelLoad(int panelLoad) {
        this.panelLoad = panelLoad;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }
}
