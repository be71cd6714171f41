/*
 * Plain CloudParams store for connection and read timeouts. Both start at 0 and are kept exactly
 * as set, with no range check.
 */
package com.dortador.client;

public class BasicCloudParams implements CloudParams {
	
	private int mConnTimeout = 0;
	private int mSoTimeout = 0;

	@Override
	public void setConnectionTimeout(int timeout) {
		mConnTimeout = timeout;
	}

	@Override
	public int getConnectionTimeout() {
		return mConnTimeout;
	}

	@Override
	public void setSoTimeout(int timeout) {
		mSoTimeout = timeout;
	}

	@Override
	public int getSoTimeout() {
		return mSoTimeout;
	}

}
