/*
 * Reply wrapper for one page of the user's course declarations: result nests a page object holding
 * the total page count and that page's rows.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我的申报列表（分页）的返回
 */
public class MyDeclareCourseBean extends EmptyBean implements Serializable {
	private MyDeclareCourseListInfo result;

	public MyDeclareCourseListInfo getResult() {
		return result;
	}

	public void setResult(MyDeclareCourseListInfo result) {
		this.result = result;
	}

	/**
	 * Page object; pageCount reads 0 if never set, and data holds MyDeclareCourseInfoBean rows or
	 * null.
	 */
	public static class MyDeclareCourseListInfo implements Serializable {
		private int pageCount;
		private List<MyDeclareCourseInfoBean> data;

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public List<MyDeclareCourseInfoBean> getData() {
			return data;
		}

		public void setData(List<MyDeclareCourseInfoBean> data) {
			this.data = data;
		}
	}
}
