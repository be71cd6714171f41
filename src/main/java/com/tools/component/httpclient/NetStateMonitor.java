/*
 * Process-wide singleton that listens for connectivity-change broadcasts and pushes a NetState to
 * every registered observer. getInstance creates it under a class lock and registers the receiver
 * with the application context. register and unregister manage the observer list. destroy
 * unregisters the receiver, drops the observers and clears the singleton, so the next getInstance
 * builds and registers a new one.
 */
package com.tools.component.httpclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络监听者
 * 
 */
class NetStateMonitor {
    private static NetStateMonitor sInstance;
    private CopyOnWriteArrayList<NetStateObserver> mObservers = new CopyOnWriteArrayList<NetStateObserver>();
    private Context mContext;

    private int mNetworkStateChangeTimes = 0;

    private NetStateMonitor(Context context) {
        this.mContext = context.getApplicationContext();
        // Registration failures are swallowed, leaving a monitor that never notifies its
        // observers.
        try{
        	mContext.registerReceiver(mNetworkStateChangeReceiver, new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE_IMMEDIATE"));       	
        } catch (Throwable e) {
        }
    }

    public static NetStateMonitor getInstance(Context context) {
        synchronized (NetStateMonitor.class) {
            if (sInstance == null) {
                sInstance = new NetStateMonitor(context);
            }
            return sInstance;
        }
    }

    public void register(NetStateObserver observer) {
        // Null observers and duplicates, judged by equals, are ignored.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregister(NetStateObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }

    public void destroy() {
    	try{
    		mContext.unregisterReceiver(mNetworkStateChangeReceiver);    		
    	} catch (Throwable e) {
    	}
        mObservers.clear();
        sInstance = null;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver mNetworkStateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The counter skips exactly the first broadcast this receiver gets.
            if (mNetworkStateChangeTimes++ == 0) { // 初次收到广播
                return;
            }

            NetState state = null;
            // CONNECTING is checked first; anything neither connecting nor connected, including
            // having no active network, maps to CLOSE.
            if (NetworkUtil.isNetConnecting(mContext)) {
                state = NetState.CONNECTING;
            } else if (NetworkUtil.isNetConnected(mContext)) {
                state = NetState.CONNECTED;
            } else {
                state = NetState.CLOSE;
            }
            // The copy-on-write list iterates over a snapshot, so observers may register or
            // unregister during notification.
            for (NetStateObserver observer : mObservers) {
                observer.onNetworkStateChange(state);
            }
        }

    };

    /**
     * 网络状态改变监听
     */
    public static interface NetStateObserver {
        void onNetworkStateChange(NetState state);
    }

    /**
     * 网络状态
     */
    public static enum NetState {
        CLOSE, // 断网
        CONNECTING, // 正在连接
        CONNECTED, // 已连接
    }
}
