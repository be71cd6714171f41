/*
 * Reply wrapper holding a list of class locations, each pairing a code string with a name string.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 上课地点（教室类型）列表的返回
 */
public class CourseAddressBean extends EmptyBean implements Serializable {
	private List<CourseAddressInfoBean> result;

	public List<CourseAddressInfoBean> getResult() {
		return result;
	}

	public void setResult(List<CourseAddressInfoBean> result) {
		this.result = result;
	}

	/**
	 * One location entry; code and dname are plain strings with no checks.
	 */
	public static class CourseAddressInfoBean implements Serializable {
		private String code;
		private String dname;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDname() {
			return dname;
		}

		public void setDname(String dname) {
			this.dname = dname;
		}
	}
}
