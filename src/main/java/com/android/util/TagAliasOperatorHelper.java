/*
 * A lazily created singleton records each alias or tag request in a SparseArray under its sequence
 * number, then calls the matching JPushInterface method with that sequence, so a later result can
 * be matched back through get. Clearing sends an empty alias or an empty tag set; an unknown
 * action is cached and then removed again.
 */
package com.android.util;

import android.content.Context;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送别名与标签的设置：按序号记录每次操作，交给 JPushInterface 执行
 */
public class TagAliasOperatorHelper {
	public static final int ACTION_SET = 2;
	public static final int ACTION_CLEAN = 3;
	/** 每次操作的序号，由调用方递增 */
	public static int sequence = 1;
	private static TagAliasOperatorHelper instance;
	private final SparseArray<TagAliasBean> actionCache = new SparseArray<TagAliasBean>();

	private TagAliasOperatorHelper() {
	}

	/**
	 * synchronized keeps two threads from each creating an instance.
	 */
	public static synchronized TagAliasOperatorHelper getInstance() {
		if (instance == null) {
			instance = new TagAliasOperatorHelper();
		}
		return instance;
	}

	public TagAliasBean get(int sequence) {
		return actionCache.get(sequence);
	}

	/**
	 * 执行设置或清除别名/标签的操作
	 */
	public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
		if (tagAliasBean == null) {
			return;
		}
		// A repeated sequence replaces the earlier cached bean.
		actionCache.put(sequence, tagAliasBean);
		switch (tagAliasBean.action) {
			case ACTION_SET:
				if (tagAliasBean.isAliasAction) {
					JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
				} else {
					JPushInterface.setTags(context, sequence, tagAliasBean.tags);
				}
				break;
			case ACTION_CLEAN:
				if (tagAliasBean.isAliasAction) {
					JPushInterface.setAlias(context, sequence, "");
				} else {
					JPushInterface.setTags(context, sequence, new HashSet<String>());
				}
				break;
			default:
				actionCache.remove(sequence);
				break;
		}
	}

	/**
	 * 一次别名或标签操作
	 */
	public static class TagAliasBean {
		public int action;
		public Set<String> tags;
		public String alias;
		public boolean isAliasAction;

		@Override
		public String toString() {
			return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
		}
	}
}
