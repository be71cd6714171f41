// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for a marker (its drawable id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
