// Stand-in for the EaseUI library's EaseBaiduMapActivity (Hyphenate IM UI kit): picks the user's
// current place to send in a chat. It waits for a fix from the Baidu location stand-in; "发送"
// returns latitude, longitude and address (RESULT_OK). Without a fix nothing can be sent.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.TextureMapView;

public class EaseBaiduMapActivity extends Activity {
    private LocationClient locationClient;
    private BDLocation lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Latitude and longitude extras in the starting Intent are ignored: this stub always
        // locates the user, while EaseUI's screen shows a given place, without a send button, when
        // a latitude is passed.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView address = new TextView(this);
        address.setText("正在定位…");
        final Button send = new Button(this);
        send.setText("发送");
        send.setEnabled(false);
        root.addView(address);
        root.addView(send);
        root.addView(new TextureMapView(this), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("latitude", lastLocation.getLatitude());
                intent.putExtra("longitude", lastLocation.getLongitude());
                intent.putExtra("address", lastLocation.getAddress().address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                lastLocation = location;
                address.setText(location.getAddress().address);
                send.setEnabled(true);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }
}
