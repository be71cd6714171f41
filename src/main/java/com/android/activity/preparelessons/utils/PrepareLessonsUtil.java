package com.android.activity.preparelessons.utils;

/***
 * 备课（资源库）
 * 
 *
 */
public class PrepareLessonsUtil {

	/**
	 * 已查看
	 */
	public static final String LOOK_STATUS_LOOKED = "1";
	
	/**
	 * 未查看
	 */
	public static final String LOOK_STATUS_UNLOOKED = "2";
	
	/**
	 * 已反馈
	 */
	public static final String LOOK_STATUS_FEEDBACK = "3";
	
	/**
	 * 未反馈
	 */
	public static final String LOOK_STATUS_UNFEEDBACK = "4";
	
	
	
	
}
