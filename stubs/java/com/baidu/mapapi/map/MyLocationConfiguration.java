// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the user's own position is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
