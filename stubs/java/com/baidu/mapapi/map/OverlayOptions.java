// Stand-in for the Baidu map SDK's OverlayOptions: something placed on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
