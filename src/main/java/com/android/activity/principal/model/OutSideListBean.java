/*
 * Holds a parsed reply whose result wraps a list of OutSideInfoBean entries; callers reach them
 * through getResult().getData(), and either level stays null until set.
 */
package com.android.activity.principal.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * Reply of workAttendanceService/userWorkAttendanceOutworkList.
 */
public class OutSideListBean extends EmptyBean {
	private ResultBean result;

	public ResultBean getResult() { return result; }
	public void setResult(ResultBean result) { this.result = result; }

	public static class ResultBean {
		private List<OutSideInfoBean> data;

		public List<OutSideInfoBean> getData() { return data; }
		public void setData(List<OutSideInfoBean> data) { this.data = data; }
	}
}
