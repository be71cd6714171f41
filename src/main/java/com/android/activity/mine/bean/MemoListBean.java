/*
 * Response wrapper carrying a MemoList; result is public, so callers may use the field directly or
 * the accessors.
 */
package com.android.activity.mine.bean;

import com.android.activity.mine.model.MemoList;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class MemoListBean extends EmptyBean {
	public MemoList getResult() {
		return result;
	}

	public void setResult(MemoList result) {
		this.result = result;
	}

	public MemoList result;
}
