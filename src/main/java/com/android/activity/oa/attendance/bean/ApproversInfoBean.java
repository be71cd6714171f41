package com.android.activity.oa.attendance.bean;

public class ApproversInfoBean {
	public static class HistoricWithCommentBean {}
}
