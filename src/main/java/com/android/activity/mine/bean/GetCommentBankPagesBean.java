/*
 * Response wrapper whose result field carries a CommentBankResultInfo, the paged comment-bank
 * data, alongside whatever EmptyBean itself holds.
 */
package com.android.activity.mine.bean;

import com.android.activity.mine.model.CommentBankResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetCommentBankPagesBean extends EmptyBean{
	private  CommentBankResultInfo result;

	public CommentBankResultInfo getResult() {
		return result;
	}

	public void setResult(CommentBankResultInfo result) {
		this.result = result;
	}
}
