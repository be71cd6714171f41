/*
 * Holds a delayed-reconnection setting: an interval mode, a retry count and a base delay in
 * seconds. toValue packs them into one int so the setting can be stored as the value of
 * POLICY_REREQUEST_DELAY, and DelayReconnection unpacks it with parse.
 */
package com.tools.component.httpclient;

/**
 * 延时重连策略（如果网络请求时网络状况不佳，按照一定的间隔宽限一段时间后重连）
 * 
 */
public class DelayReconnectPolicy {
	/** 按2倍时间递增 */
	public static final int STEPUP_2 = 0;
	/** 按固定时间间隔 */
	public static final int EQUAL = 1;
	private int count;
	private int intervalPolicy = STEPUP_2;
	private int time;

	/**
	 * Returns null for a non-positive count or delay, so callers check the result before calling
	 * toValue.
	 */
	public static DelayReconnectPolicy stepup2Policy(int delayTimes, int count) {
		if (count <= 0 || delayTimes <= 0) {
			return null;
		}
		DelayReconnectPolicy policy = new DelayReconnectPolicy();
		policy.count = count;
		policy.intervalPolicy = STEPUP_2;// step up 2
		policy.time = delayTimes;
		return policy;
	}

	public static DelayReconnectPolicy equalPolicy(int delayTimes, int count) {
		if (count <= 0 || delayTimes <= 0) {
			return null;
		}
		DelayReconnectPolicy policy = new DelayReconnectPolicy();
		policy.count = count;
		policy.intervalPolicy = EQUAL;
		policy.time = delayTimes;
		return policy;
	}

	/**
	 * Bits 28 to 31 hold the mode, bits 24 to 27 the count and bits 0 to 23 the delay; for example
	 * equalPolicy(5, 3).toValue() is 0x13000005, which parses back to mode 1, count 3, time 5.
	 */
	public static DelayReconnectPolicy parse(int value) {
		DelayReconnectPolicy policy = new DelayReconnectPolicy();
		policy.intervalPolicy = (value & 0xF0000000) >> 28;
		policy.count = (value & 0x0F000000) >> 24;
		policy.time = (value & 0x00FFFFFF);
		return policy;
	}

	/**
	 * Only counts 0 to 15 and delays below 2^24 survive a round trip, because parse reads just
	 * those bit ranges.
	 */
	public int toValue() {
		return intervalPolicy << 28 | count << 24 | time;
	}

	public int getTime() {
		return time;
	}

	public int getCount() {
		return count;
	}

	public int getPolicy() {
		return intervalPolicy;
	}
}
