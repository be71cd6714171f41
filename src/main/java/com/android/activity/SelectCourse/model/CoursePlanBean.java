/*
 * Reply wrapper holding the list of teaching plans offered when declaring an elective, each with
 * an int id, a name and an extra text field.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 教学计划列表的返回（申报选修课时选择）
 */
public class CoursePlanBean extends EmptyBean implements Serializable {
	private List<CoursePlanInfoBean> result;

	public List<CoursePlanInfoBean> getResult() {
		return result;
	}

	public void setResult(List<CoursePlanInfoBean> result) {
		this.result = result;
	}

	/**
	 * One plan entry; extra is a free string carried next to name and not interpreted by this
	 * class.
	 */
	public static class CoursePlanInfoBean implements Serializable {
		private int id;
		private String name;
		private String extra;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}
	}
}
