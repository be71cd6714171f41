package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Reply of sign-in and field-work sign-in; result.code tells the outcome (10000 signed in).
 */
public class SignInBean extends EmptyBean {
	private ResultBean result;

	public ResultBean getResult() { return result; }
	public void setResult(ResultBean result) { this.result = result; }

	public static class ResultBean {
		/**
		 * An int that reads 0 when the reply has no code, so only 10000 means signed in; msg may
		 * be null.
		 */
		private int code;
		private String msg;

		public int getCode() { return code; }
		public void setCode(int code) { this.code = code; }
		public String getMsg() { return msg; }
		public void setMsg(String msg) { this.msg = msg; }
	}
}
