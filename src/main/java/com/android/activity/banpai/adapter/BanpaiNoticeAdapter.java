/*
 * Binds notice rows showing the title, content, an optional signature, the publish time, and a tag
 * group listing the notice's target objects.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.activity.banpai.model.BanPaiNoticeInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.TagGroup;

import java.util.List;

public class BanpaiNoticeAdapter extends MyBaseAdapter<BanPaiNoticeInfo> {

	public BanpaiNoticeAdapter(Context context, List<BanPaiNoticeInfo> items) {
		super(context, items);
	}

	@Override
	public void getItemView(int position, View convertView, ViewHolder holder,
			BanPaiNoticeInfo item) {
		if (item != null) {
			holder.setText(R.id.tv_title, item.getTitle());
			holder.setText(R.id.tv_notice_contain, item.getContent());
			// A null or empty signature hides the field. Both branches set visibility explicitly,
			// so a row never keeps the state left by an earlier bind.
			if(TextUtils.isEmpty(item.getSignature())) {
				holder.getView(R.id.tv_from).setVisibility(View.GONE);
			} else {
				holder.getView(R.id.tv_from).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_from, item.getSignature());
			}
			holder.setText(R.id.tv_time, item.getPublishTime());
			TagGroup mTagGroup = (TagGroup) holder.getView(R.id.tag_notify_to);
			// The tag group is refilled from getNoticeObject on every bind.
			mTagGroup.setTags(item.getNoticeObject());
		}

	}

	@Override
	public int getItemResource() {
		return R.layout.banpai_notice_item;
	}
}
