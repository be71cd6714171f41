/*
 * Holds a selected index and its item string, both set in the constructor.
 */
package com.android.bean.event;

public class LightChooseClassEvent {
    public int selectedIndex;
    public String item;

    public LightChooseClassEvent(int selectedIndex, String item) {
        this.selectedIndex = selectedIndex;
        this.item = item;
    }
}
