// Stand-in for the Baidu map SDK's BaiduMap: the state of a map (centre, zoom, overlays); nothing
// is drawn. A tap on its TextureMapView is reported as a click on the map's centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private OnMapClickListener clickListener;
    LatLng target;
    float zoom;

    public void setMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
    }

    /**
     * This applies the update at once, like setMapStatus. The SDK moves the map there over an
     * animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    void click() {
        if (clickListener != null && target != null) {
            clickListener.onMapClick(target);
        }
    }
}
