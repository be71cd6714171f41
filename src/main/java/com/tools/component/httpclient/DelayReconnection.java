/*
 * Schedules delayed retries for BaseHttpRequest. While attempts remain, each continueConnect call
 * computes the next interval, arms a timer through TimeUtil and reports that a retry is pending.
 * When the timer fires, the listener re-executes the request. reset clears the counters and
 * cancels any armed timer.
 */
package com.tools.component.httpclient;

class DelayReconnection {
	private Object mAttach;
	private ReconnectTimeupListener mListener;
	private HttpContext mContext;
	/**
	 * 重连策略
	 */
	private DelayReconnectPolicy mReconnectPolicy;
	/** 下次重连时间，如果step up 2-倍增 **/
	private int mNextInterval;
	/** 当前重连次数 **/
	private int mCurReconnectTime = 0;
	private boolean mDone;

	public DelayReconnection(HttpContext context, int value, Object attach, ReconnectTimeupListener l) {
		this.mContext = context;
		mReconnectPolicy = DelayReconnectPolicy.parse(value);
		mListener = l;
		mAttach = attach;
		// A packed count of zero marks the object done at once, so continueConnect returns false
		// on its first call.
		if (mReconnectPolicy.getCount() <= 0) {
			mDone = true;
		}
	}

	/**
	 * Step-up example for time 5 and count 3: the first three calls wait 5, 10 and 20 seconds and
	 * return true, and the fourth sets done and returns false; EQUAL waits 5 seconds each time.
	 */
	public boolean continueConnect() {
		if (!mDone) {
			if (mCurReconnectTime < mReconnectPolicy.getCount()) {
				mCurReconnectTime++;
				if (mReconnectPolicy.getPolicy() == DelayReconnectPolicy.EQUAL) {
					mNextInterval = mReconnectPolicy.getTime();
				} else {
					if (mNextInterval == 0) {
						mNextInterval = mReconnectPolicy.getTime();
					} else {
						mNextInterval = mNextInterval * 2;
					}
				}
				delay();
				mDone = false;
			} else {
				mDone = true;
			}
		}
		return !mDone;
	}

	public void reset() {
		mDone = false;
		mCurReconnectTime = 0;
		mNextInterval = 0;
		cancelDelay();
	}

	public boolean done() {
		return mDone;
	}

	private void delay() {
		// Cancelling first ensures only one timer is pending at a time.
		cancelDelay();
		TimeUtil.runDelay(mTimeupRunnable, mNextInterval * 1000);
		getLog().log(getClass().getSimpleName(), mNextInterval+"秒后开始重连");
	}

	private void cancelDelay() {
		TimeUtil.cancel(mTimeupRunnable);
	}

	private HttpLog getLog() {
		return this.mContext.log;
	}

	private Runnable mTimeupRunnable = new Runnable() {
		public void run() {
			if (mListener != null) {
				mListener.onReconnectTimeup(mAttach);
			}
		}
	};

	public static interface ReconnectTimeupListener {
		public void onReconnectTimeup(Object attach);
	}
}
