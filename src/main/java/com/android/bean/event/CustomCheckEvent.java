/*
 * Pairs an imId string with a checked flag, both set in the constructor.
 */
package com.android.bean.event;

public class CustomCheckEvent {
    public String imId;
    public boolean isChecked;

    public CustomCheckEvent(String imId, boolean isChecked) {
        this.imId = imId;
        this.isChecked = isChecked;
    }
}
