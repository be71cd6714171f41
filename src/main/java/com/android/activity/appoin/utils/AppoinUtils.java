/*
 * Defines appointment status codes with their display labels, cancel-notice and canceller-role
 * codes, and date patterns for pickers and output. It also keeps two static filter caches, one for
 * sent appointments and one for received ones. Each getter returns the stored cache, or a fresh
 * empty one when none is stored.
 */
package com.android.activity.appoin.utils;

import com.android.activity.appoin.model.AppoinFilterCache;

/**
 * 预约 utils
 */
public class AppoinUtils {
	/**
	 * 预约状态： 0草稿，1待接受 2预约中 3预约成功，4预约失败 5已拒绝， 6已取消
	 */
	// 草稿
	public static final int APPOIN_STATUS_DRAFT = 0;
	// 待接受
	public static final int APPOIN_STATUS_WAIT_ACCEPT = 1;
	// 预约中
	public static final int APPOIN_STATUS_ING = 2;
	// 预约成功
	public static final int APPOIN_STATUS_SUCCESS = 3;
	// 预约失败
	public static final int APPOIN_STATUS_FAIL = 4;
	// 已拒绝
	public static final int APPOIN_STATUS_REFUSE = 5;
	// 已取消
	public static final int APPOIN_STATUS_CANCEL = 6;

	/**
	 * Labels are indexed by status code, so their order must match the constants 0 to 6.
	 */
	public static final String[] APPOIN_STATUS = new String[] { "草稿", "待接受","预约中", "预约成功",
			"预约失败", "已拒绝", "已取消" ,};

	/**
	 * Out-of-range codes fall back to index 0: for example -1 or 7 both return the draft label.
	 */
	public static String getAppoinStatus(int status){
		if(status < 0 || status >= APPOIN_STATUS.length){
			return APPOIN_STATUS[0];
		}
		return APPOIN_STATUS[status];
	}

	// 预约详情状态
	public static final int APPOIN_DETAILS_STATUS_ACCEPT = 11;
	/**
	 * These detail codes (11 to 13) lie outside 0 to 6, so getAppoinStatus would map them to the
	 * draft label.
	 */
	public static final int APPOIN_DETAILS_STATUS_WAIT_ACCEPT = 12;
    public static final int APPOIN_DETAILS_STATUS_CANCEL_OR_REFUSE = 13;

	// 取消通知类型: 1表示取消方;2表示接收方
	public static final String APPOIN_CANCEL_TYPE_SEND = "1";
	public static final String APPOIN_CANCEL_TYPE_RECV = "2";

	// 取消人角色类型: 0：系统，1：申请人，2：接收人
	public static final String APPOIN_CANCEL_USER_TYPE_SYSTEM = "0";
	public static final String APPOIN_CANCEL_USER_TYPE_SEND = "1";
	public static final String APPOIN_CANCEL_USER_TYPE_RECV = "2";

	// 日期选择格式与输出格式
	public static final String DATEPICK_TIMEFORMAT = "yyyy年MM月dd日";
	public static final String DATEPICK_TIMEFORMAT_WITHTIME = "yyyy年MM月dd日HH时mm分";
	public static final String DATEPICK_TIMEFORMAT_WITHTIME_SECOND = "yyyy年MM月dd日HH时mm分ss秒";
	public static final String OUTPUT_TIMEFORMAT_WITHTIME = "yyyy-MM-dd HH:mm";
	public static final String OUTPUT_TIMEFORMAT_WITHTIME_SECOND = "yyyy-MM-dd HH:mm:ss";
	public static final String OUTPUT_TIMEFORMAT = "yyyy-MM-dd";

	private static AppoinFilterCache	mSendFilterCache;
	/**
	 * When nothing is stored, each call builds a new cache that is not kept, so edits to it are
	 * lost unless passed to setSendFilterCache.
	 */
	public static AppoinFilterCache getSendFilterCache() {
		if(mSendFilterCache == null)
			return  new AppoinFilterCache();
		else
			return mSendFilterCache;
	}

	public static void setSendFilterCache(AppoinFilterCache mSendFilterCache) {
		AppoinUtils.mSendFilterCache = mSendFilterCache;
	}

	private static AppoinFilterCache mRecvFilterCache;

	/**
	 * Same rule as the sent-side getter: an unset field yields a throwaway empty cache on every
	 * call.
	 */
	public static AppoinFilterCache getRecvFilterCache() {
		if(mRecvFilterCache == null)
			return new AppoinFilterCache();
		else
			return mRecvFilterCache;
	}

	public static void setRecvFilterCache(AppoinFilterCache mRecvFilterCache) {
		AppoinUtils.mRecvFilterCache = mRecvFilterCache;
	}

	/**
	 * Stores empty caches rather than null, so later getters return these same stored objects and
	 * edits to them persist.
	 */
	public static void clearFilterCache(){
		mSendFilterCache = new AppoinFilterCache();
		mRecvFilterCache = new AppoinFilterCache();
	}
}
