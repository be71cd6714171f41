/*
 * Binds a list of StudentAccessInfo access records to list rows. Each row shows a name, a class, a
 * shortened time, an in/out status with its own colour, a background chosen by the record's flag,
 * and a photo that Universal Image Loader loads asynchronously. The constructor builds the shared
 * image options once. updateData swaps the list and asks for a redraw, and getView reuses rows
 * through a ViewHolder kept in the view's tag.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.attendance.model.StudentAccessInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 校园考勤记录列表适配器
 */
public class SchoolRecordListAdapter extends BaseAdapter {

	private List<StudentAccessInfo> mData;
	private Context mContext;
	private Resources mResources;

	public SchoolRecordListAdapter(Context context, List<StudentAccessInfo> data) {
		mContext = context;
		mData = data;
		mResources = mContext.getResources();
		// DEFAULT_ICON is declared further down, but instance field initializers run before the
		// constructor body, so it is already set here. It is shown for an empty URI and after a
		// failed load.
		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
	}

	/**
	 * A null list is ignored and the old rows stay; otherwise the given list reference itself
	 * becomes the data.
	 */
	public void updateData(List<StudentAccessInfo> data) {
		if (data != null) {
			mData = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public StudentAccessInfo getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private RelativeLayout mRlItem;
		private CircleImageView mPhoto;
		private TextView mName;
		private TextView mTime;
		private TextView mClass;
		private TextView mStatus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		// With no row to recycle, the layout is inflated and its children are looked up once into
		// a ViewHolder tag; recycled rows reuse those lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.attendance_access_record_list_item, null);
			holder.mRlItem = (RelativeLayout) view.findViewById(R.id.rl_attendance_access_record_item);
			holder.mPhoto = (CircleImageView) view.findViewById(R.id.attendance_access_record_photo);
			holder.mName = (TextView) view.findViewById(R.id.attendance_access_record_name);
			holder.mTime = (TextView) view.findViewById(R.id.attendance_details_time);
			holder.mClass = (TextView) view.findViewById(R.id.attendance_details_class);
			holder.mStatus = (TextView) view.findViewById(R.id.attendance_details_status);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		StudentAccessInfo info = getItem(position);
		if (info != null) {
			holder.mName.setText(info.getOperName());
			holder.mClass.setText(info.getClassName());
			holder.mTime.setText(getFormatTime(info.getAddtime()));
			
			// Only the string "1" shows the out status; any other value, null included, shows in,
			// and equals on the literal avoids a NullPointerException.
			if("1".equals(info.getIsinout())){
				holder.mStatus.setTextColor(mResources.getColor(R.color.text_access_status_out));
				holder.mStatus.setText(mResources.getString(R.string.attendance_access_status_out));
			}else{
				holder.mStatus.setTextColor(mResources.getColor(R.color.text_access_status_in));
				holder.mStatus.setText(mResources.getString(R.string.attendance_access_status_in));
			}
			
			// Both branches set a background, so a recycled row never keeps the previous record's
			// highlight.
			if("1".equals(info.getFlag())){
				holder.mRlItem.setBackgroundResource(R.drawable.attendance_access_record_selection_red);
			}else{
				holder.mRlItem.setBackgroundResource(R.drawable.attendance_access_record_selection);
			}
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(info.getOperImg()), holder.mPhoto, mDefaultOptions);
		}
		return view;
	}
	
	private DisplayImageOptions mDefaultOptions;
	
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	
	/**
	 * 去掉时间最后一个":"及之后的部分
	 */
	private String getFormatTime(String time) {
		// Cuts the last ':' and everything after it, e.g. "08:15:30" gives "08:15". With no ':'
		// lastIndexOf returns -1 and substring throws, and a null time also throws; both are
		// swallowed and the input is returned unchanged.
		try {
			int index = time.lastIndexOf(":");
			time = time.substring(0, index);
		} catch (Exception e) {
		}
		return time;
	}
}
