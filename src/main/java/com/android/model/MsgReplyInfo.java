/*
 * Groups the data for a reply thread: one image string for the mine side, one for the other side,
 * and the ordered list of MsgReplyContent items.
 */
package com.android.model;

import java.util.List;

public class MsgReplyInfo {
    private String mineImg;
    private String otherSideImg;
    /**
     * getContents returns this same list, so a caller that changes it changes this object.
     */
    private List<MsgReplyContent> contents;

    public String getMineImg() {
        return mineImg;
    }

    public void setMineImg(String mineImg) {
        this.mineImg = mineImg;
    }

    public String getOtherSideImg() {
        return otherSideImg;
    }

    public void setOtherSideImg(String otherSideImg) {
        this.otherSideImg = otherSideImg;
    }

    public List<MsgReplyContent> getContents() {
        return contents;
    }

    public void setContents(List<MsgReplyContent> contents) {
        this.contents = contents;
    }
}
