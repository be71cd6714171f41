/*
 * Lists students by their main contact: each row shows the first parent of a StudentInfo that is
 * flagged as major, with the parent's name, phone, "<student>的<relation>" text and avatar. Rows
 * are recycled through a ParentInfoListHolder tag, so every normal bind path writes all four
 * views. A student with no major parent gets blank text and the default icon.
 */
package com.android.activity.classmanage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.classmanage.model.ParentInfo;
import com.android.activity.classmanage.model.StudentInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 学生主要家长列表 adapter
 */
public class ParentInfoListAdapter extends ArrayListAdapter<StudentInfo> {
	/**
	 * Avatar loads are cached in memory and on disk, and fall back to the default head icon for an
	 * empty address or a failed load.
	 */
	private DisplayImageOptions mDefaultOptions = new DisplayImageOptions.Builder()
	.cacheOnDisc(true).cacheInMemory(true)
	.showImageForEmptyUri(R.drawable.default_head_icon)
	.showImageOnFail(R.drawable.default_head_icon).build();
	
	public ParentInfoListAdapter(Activity context) {
		super(context);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentInfoListHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ParentInfoListHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.class_parent_info_list_item, null);
			holder = new ParentInfoListHolder();

			holder.parentName = (TextView) convertView
					.findViewById(R.id.tv_parentName);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.relation = (TextView) convertView
					.findViewById(R.id.tv_student_parent);
			holder.headIcon = (CircleImageView) convertView.findViewById(R.id.iv_teacher);
			
			convertView.setTag(holder);
		}

		try {
			StudentInfo obj = mList.get(position);
			// 只显示第一个主要联系人
			for (int i=0;i  < obj.getParentInfo().size(); i++) {
				// Example: for parents [non-major, major, major] the second one is displayed. The
				// loop returns at the first match, so any later major parents are ignored.
				if(obj.getParentInfo().get(i).isMajor()){
					ParentInfo parentInfo = obj.getParentInfo().get(i);
					holder.parentName.setText(parentInfo.getName());
					holder.phone.setText(parentInfo.getPhone()+"");
					// 的 joins the two parts, so a student name A and relation B read as A的B.
					holder.relation.setText(obj.getStuName()+"的"+parentInfo.getRelation().toString());
					
					ImageLoader.getInstance().displayImage(
							Tools.getCommpleteAddress(parentInfo.getOperImg()),
							holder.headIcon, mDefaultOptions);
					return convertView;
				}
			}
			// With no major parent the row is cleared so a recycled view shows no other student's
			// parent.
			holder.parentName.setText("");
			holder.phone.setText("");
			holder.relation.setText("");
			// A null address counts as empty under mDefaultOptions, so the default head icon is
			// shown.
			ImageLoader.getInstance().displayImage(null, holder.headIcon, mDefaultOptions);
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}
	}

	public final class ParentInfoListHolder {
		private TextView parentName,// 家长姓名
				phone,// 电话
				relation;// 关系
		private CircleImageView headIcon;
	}
	
}
