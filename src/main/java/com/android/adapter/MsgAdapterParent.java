/*
 * Base for message list adapters that holds the paging flags callers read and set while loading
 * pages, builds a coloured status label and deletes a message on the server. Subclasses must set
 * context and mHttpConfig before deleFromServer runs. On success the removal is passed to the
 * fragment given through setFragment.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;

import com.android.fragments.BaseFragment;
import com.android.http.request.DelMsgReq;
import com.android.util.Tools;
import com.tools.component.httpclient.HttpConfig;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

/**
 * 消息列表适配器的基类：分页状态（页码、加载中、已到底）和删除消息
 */
public abstract class MsgAdapterParent extends BaseAdapter {
	protected Context context;
	protected HttpConfig mHttpConfig;
	private BaseFragment fragment;
	/**
	 * Paging starts at page 1.
	 */
	private int pageNum = 1;
	private boolean isLoading = false;
	private boolean isOver = false;

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	/** 状态文字：1 为未读（红色），其余为已读 */
	public SpannableString convertStatus(int status) {
		// For status 1 the text is 状态:未读 and for any other status it is 状态:已读; characters 0 and 1
		// are the label, the colon at index 2 keeps the default colour, and indexes 3 and 4 hold
		// the status word.
		SpannableString sp = new SpannableString("状态:" + (status == 1 ? "未读" : "已读"));
		sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Unread shows in red; every other status, for example 0 or 2, shows in blue.
		sp.setSpan(new ForegroundColorSpan(status == 1 ? Color.RED : Color.BLUE), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/** 在服务器上删除消息，成功后通知页面移除第 position 条 */
	protected void deleFromServer(String id, final int position) {
		DelMsgReq req = new DelMsgReq();
		req.ids = id;
		new DoNetWork(context, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object obj) {
				// All three must hold: a successful call, a parsed body and status 1. Anything
				// else, including a null body, shows the failure toast. With no fragment set, a
				// success changes nothing on screen.
				if (success && obj != null && ((EmptyBean) obj).getStatus() == 1) {
					if (fragment != null) {
						fragment.deleBean(position);
					}
				} else {
					Tools.showToast("删除失败", context);
				}
			}
		}).request();
	}
}
