/*
 * Shows one location on a full-screen Baidu map. initBaseView builds the header and finds the map
 * view, and initBaseData zooms to level 16. When the intent carries coordinates, initBaseData also
 * centres the map on them and drops a marker. The lifecycle overrides pass each activity state on
 * to the map view.
 */
package com.android.activity.oa.attendance.ui;

import com.android.activity.BaseActivity;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 考勤地图：the full-screen map that a tap on the small map of the attendance detail opens.
 */
@ContentViewInject(ContentViewId = R.layout.activity_attendance_map)
public class MapActivity extends BaseActivity {
    private TextureMapView mapview;

    @Override
    public void initBaseView() {
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("地图");
        mapview = (TextureMapView) getView(R.id.mapview);
    }

    @Override
    public void initBaseData() {
        // The zoom is set before the move, so the animation keeps level 16. A missing extra reads
        // as 0, so an intent without coordinates leaves the default centre at that zoom.
        mapview.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // (0, 0) means no location, as on the detail
        if (latitude != 0 || longitude != 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            mapview.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));//移动到签到位置
            mapview.getMap().addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs these lifecycle calls forwarded, and the onDestroy call releases
        // the map when the screen closes.
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }
}
