package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Reply to the reminder request; result.status "1" means the reminder was set.
 */
public class AccessRemindBean extends EmptyBean {
	/**
	 * Null when the reply has no result, so check it before reading status.
	 */
	private ResultBean result;

	public ResultBean getResult() { return result; }
	public void setResult(ResultBean result) { this.result = result; }

	public static class ResultBean {
		/**
		 * A String, so the success test compares it with "1" as text; null when the reply has no
		 * status.
		 */
		private String status;

		public String getStatus() { return status; }
		public void setStatus(String status) { this.status = status; }
	}
}
