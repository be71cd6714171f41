// Stand-in for the Baidu map SDK's UiSettings: which gestures the map takes (kept only).
package com.baidu.mapapi.map;

public class UiSettings {
    boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
    }
}
