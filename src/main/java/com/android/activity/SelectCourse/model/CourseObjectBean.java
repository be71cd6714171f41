/*
 * Reply wrapper holding the list of selectable course audiences, each an int id with a name.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 可选的选修课对象（年级）列表的返回
 */
public class CourseObjectBean extends EmptyBean implements Serializable {
	private List<CourseObjectInfoBean> result;

	public List<CourseObjectInfoBean> getResult() {
		return result;
	}

	public void setResult(List<CourseObjectInfoBean> result) {
		this.result = result;
	}

	/**
	 * One audience entry; an id that is never set stays at Java's default of 0.
	 */
	public static class CourseObjectInfoBean implements Serializable {
		private int id;
		private String name;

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
	}
}
