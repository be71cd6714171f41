/*
 * Reuses NewsEditAdapter's tiles for hidden channels, but every label is the name with a + prefix
 * and never the × mark, whatever the edit mode.
 */
package com.velsavo.jujianglibs.adapter;

import android.content.Context;

import com.velsavo.jujianglibs.bean.NewsNavigateInfo;

import java.util.List;

/**
 * 频道管理中“已隐藏的频道”的格子：点击即加回我的频道
 */
public class NewDeletedItem extends NewsEditAdapter {

	public NewDeletedItem(Context context, List<NewsNavigateInfo> list) {
		super(context, list);
	}

	@Override
	protected String getText(int position) {
		return "+ " + mList.get(position).getCatname();
	}
}
