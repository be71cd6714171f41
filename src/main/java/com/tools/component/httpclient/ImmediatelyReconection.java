/*
 * Counts reconnection attempts against a limit and logs each attempt through the HttpContext log;
 * reset starts the count over.
 */
package com.tools.component.httpclient;

/**
 * 立即重连接口
 * 
 */
class ImmediatelyReconection {
	private boolean mDone;
	private int mCurReconnectTime;
	private HttpContext mContext;
	private int mCount;

	public ImmediatelyReconection(HttpContext context, int totalTimes) {
		mContext = context;
		mCount = totalTimes;
		if (mCount <= 0) {
			mDone = true;
		}
	}

	/**
	 * With totalTimes 2 the first call returns true and the second false, so it allows totalTimes
	 * - 1 retries; totalTimes of 0 or less returns false from the start.
	 */
	public boolean continueConnect() {
		if (!mDone && mCurReconnectTime < mCount) {
			mCurReconnectTime++;
			mDone = false;
			getLog().log(getClass().getSimpleName(), "重连");
		}

		if (mCurReconnectTime >= mCount) {
			mDone = true;
		}

		return !mDone;
	}

	public void reset() {
		mDone = false;
		mCurReconnectTime = 0;
	}

	public boolean done() {
		return mDone;
	}

	private HttpLog getLog() {
		return mContext.log;
	}
}
