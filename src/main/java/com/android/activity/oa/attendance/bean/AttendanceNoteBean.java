/*
 * Nests the reply as result.data, a list of AttendanceNoteInfoBean, in the same shape as
 * AttendanceApproveListBean; the outer result and the inner list stay null until set.
 */
package com.android.activity.oa.attendance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

/**
 * Reply of workAttendanceService/attendanceRecord.
 */
public class AttendanceNoteBean extends EmptyBean {
	private ResultBean result;

	public ResultBean getResult() { return result; }
	public void setResult(ResultBean result) { this.result = result; }

	public static class ResultBean {
		private List<AttendanceNoteInfoBean> data;

		public List<AttendanceNoteInfoBean> getData() { return data; }
		public void setData(List<AttendanceNoteInfoBean> data) { this.data = data; }
	}
}
