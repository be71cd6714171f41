/*
 * Runs one background polling loop and passes the results to the registered listeners. The gateway
 * key and UUID are read each time a request is built, so later changes apply from the next poll
 * on.
 */
package com.dortador.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网关云端消息接收器：once started, polls the cloud through DefaultCloudClient with the gateway key and
 * UUID; the first answered poll binds (onBind), and every message line it returns goes to onData.
 * Polls are a second apart, failed ones are retried after five seconds.
 */
public class QHGWCloudMessageReceiver {
	private static final int POLL_DELAY = 1000;
	private static final int RETRY_DELAY = 5 * 1000;
	private static QHGWCloudMessageReceiver sInstance = null;

	/**
	 * Copy-on-write, so listeners can be added from other threads while the loop iterates over
	 * them.
	 */
	private final List<GatewayCloudMessageListener> mListeners = new CopyOnWriteArrayList<GatewayCloudMessageListener>();
	private String mGatewayKey = null;
	private String mUUID = null;
	private Thread mThread = null;

	private QHGWCloudMessageReceiver() {
	}

	public static synchronized QHGWCloudMessageReceiver getInstance() {
		if(sInstance == null) {
			sInstance = new QHGWCloudMessageReceiver();
		}
		return sInstance;
	}

	public void setGatewayKey(String gatewayKey) {
		mGatewayKey = gatewayKey;
	}

	public void setUUID(String uuid) {
		mUUID = uuid;
	}

	public void addListener(GatewayCloudMessageListener listener) {
		mListeners.add(listener);
	}

	/**
	 * 开始接收；已在接收时不再重复开启
	 */
	public synchronized void start() {
		// mThread is never cleared, so at most one loop is started, even after it has ended.
		if(mThread != null) {
			return;
		}
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, "QHGWCloudMessageReceiver");
		// Daemon, so the loop does not keep the process alive.
		mThread.setDaemon(true);
		mThread.start();
	}

	private void receive() {
		CloudParams params = new BasicCloudParams();
		// Connection attempts give up after 10 s and reads after 60 s.
		CloudConnectionParams.setConnectionTimeout(params, 10 * 1000);
		CloudConnectionParams.setSoTimeout(params, 60 * 1000);
		DefaultCloudClient client = new DefaultCloudClient(params);
		boolean bound = false;
		while(true) {
			int delay = POLL_DELAY;
			try {
				CloudResponse response = client.execute(new CloudGet("/gateway.cgi?ActionID=ReceiveMessage&gwk=" + mGatewayKey + "&uuid=" + mUUID));
				// bound is set before listeners are notified, so onBind runs once even if a
				// listener throws; any exception in this block, from the request or from a
				// listener, switches to the retry delay.
				if(!bound) {
					bound = true;
					for(GatewayCloudMessageListener listener : mListeners) {
						listener.onBind();
					}
				}
				String data = response.getResponseData();
				if(data != null) {
					for(GatewayCloudMessageListener listener : mListeners) {
						listener.onData(data);
					}
				}
			} catch(Exception e) {
				delay = RETRY_DELAY;
			}
			try {
				Thread.sleep(delay);
			} catch(InterruptedException ie) {
				// An interrupt ends the loop and the thread with it.
				return;
			}
		}
	}
}
