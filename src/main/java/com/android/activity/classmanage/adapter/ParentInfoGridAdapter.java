/*
 * Binds each ParentInfo of one student to a grid cell showing the parent's name, a sex icon, the
 * relation and an avatar. Cells are reused through a ParentInfoHolder kept as the view tag.
 * Inflation uses the mContext inherited from ArrayListAdapter, and the items come from its mList,
 * which setList fills.
 */
package com.android.activity.classmanage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classmanage.model.ParentInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 学生的家长列表 adapter
 */
public class ParentInfoGridAdapter extends ArrayListAdapter<ParentInfo> {

	public ParentInfoGridAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentInfoHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ParentInfoHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.class_parent_info_grid_item, null);
			holder = new ParentInfoHolder();
			holder.mParentName = (TextView) convertView
					.findViewById(R.id.tv_parent_name);
			holder.headIcon = (CircleImageView) convertView.findViewById(R.id.iv_parent);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_gender);
			holder.relation = (TextView) convertView.findViewById(R.id.tv_relation);
			convertView.setTag(holder);
		}

		// An out-of-range position or a null entry returns null instead of a view.
		ParentInfo obj = null;
		try {
			obj = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		if(obj == null){
			return null;
		}
		holder.mParentName.setText(obj.getName());

		// "1" selects the man icon; any other value, null included, selects the lady icon.
		if("1".equals(obj.getSex())){
			holder.sexIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.classinfo_man_icon));
		}else{
			holder.sexIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.classinfo_lady_icon));
		}
		holder.relation.setText(obj.getRelation());
		// An empty image path skips loading and clears whatever image a recycled cell last
		// showed.
		if(!"".equals(obj.getOperImg())){
			// A null path is not equal to "", so it still goes through Tools.getCommpleteAddress
			// to displayImage.
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(obj.getOperImg()),
					holder.headIcon);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.headIcon);
			holder.headIcon.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * Caches a cell's child views so they are looked up only when the cell is inflated.
	 */
	private final class ParentInfoHolder {
		private TextView mParentName, // 名称
				relation;//关系
		private ImageView sexIcon;
		private CircleImageView headIcon;

	}
}
