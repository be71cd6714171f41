/*
 * Reply wrapper for one page of the user's elective teaching classes; result nests the page count
 * and that page's MySecInfoBean rows.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我的选修教学班列表（分页）的返回
 */
public class MySecListBean extends EmptyBean implements Serializable {
	private MySecListInfo result;

	public MySecListInfo getResult() {
		return result;
	}

	public void setResult(MySecListInfo result) {
		this.result = result;
	}

	/**
	 * Same page shape as the declaration list reply: pageCount plus a data list that stays null
	 * unless set.
	 */
	public static class MySecListInfo implements Serializable {
		private int pageCount;
		private List<MySecInfoBean> data;

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public List<MySecInfoBean> getData() {
			return data;
		}

		public void setData(List<MySecInfoBean> data) {
			this.data = data;
		}
	}
}
