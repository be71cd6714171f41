/*
 * Nests the reply as result.data, a list of AttendanceApproveInfoBean. Either level stays null
 * when it is absent, so getResult() can be null before getData() is reached.
 */
package com.android.activity.oa.attendance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

/**
 * Reply of workAttendanceService/outworkList.
 */
public class AttendanceApproveListBean extends EmptyBean {
	private ResultBean result;

	public ResultBean getResult() { return result; }
	public void setResult(ResultBean result) { this.result = result; }

	public static class ResultBean {
		private List<AttendanceApproveInfoBean> data;

		public List<AttendanceApproveInfoBean> getData() { return data; }
		public void setData(List<AttendanceApproveInfoBean> data) { this.data = data; }
	}
}
