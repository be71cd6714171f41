// Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: a started
// client reports only the fix that the run's input gives with setFix (a test or the start host),
// on the main thread; without one, no fix ever comes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<LocationClient>();
    private static volatile BDLocation fix;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    /** The run's input: the device's location fix (null: none), told to every started client. */
    public static void setFix(BDLocation location) {
        fix = location;
        for (LocationClient client : started) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    public void start() {
        if (!isStarted()) {
            started.add(this);
            report();
        }
    }

    public void stop() {
        started.remove(this);
    }

    /**
     * Each setFix or start gives one report. The SDK would repeat fixes every scan span of 1000 ms
     * or more, but that option is ignored here.
     */
    private void report() {
        final BDLocation location = fix;
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    for (BDLocationListener listener : listeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
