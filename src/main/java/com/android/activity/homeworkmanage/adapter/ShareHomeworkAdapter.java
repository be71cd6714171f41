/*
 * Binds shared-homework entries into list rows, showing the avatar, student name, publish time and
 * parent remark. Each row also shows up to three feedback images in a nine-grid. Tapping a row's
 * list area opens the detail screen for that entry's homework id. The Activity is held through a
 * WeakReference for starting screens and building the grid adapter, while the application context
 * is kept separately.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.ShareHomeworkInforActivity;
import com.android.activity.homeworkmanage.model.HomeWorkShareInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.adapter.NineGridAdapter;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.view.NineGridlayoutN;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareHomeworkAdapter extends MyBaseAdapter<HomeWorkShareInfo> {
	private Context mContext;
	private WeakReference<Activity> activity;

	public ShareHomeworkAdapter(Context context, List<HomeWorkShareInfo> list) {
		super(context, list);
		this.activity = new WeakReference<Activity>((Activity) context);
		// Dereferences the weak reference at once, so the context passed in must be an Activity,
		// as the cast above already requires.
		mContext = activity.get().getApplicationContext();
	}

	@Override
	public void getItemView(int position, View convertView,
							   ViewHolder holder, HomeWorkShareInfo item) {
		if (item != null) {
			CircleImageView ivAvatar = (CircleImageView) holder.getView(R.id.iv_avator);

			TextView tvTeacherName = (TextView) holder.getView(R.id.tv_teacher_name);
			TextView tvShareTime = (TextView) holder.getView(R.id.tv_share_time);
			TextView tvContext = (TextView) holder.getView(R.id.tv_content);
			LinearLayout llList = (LinearLayout) holder.getView(R.id.ll_list);
			NineGridlayoutN nglImageView = (NineGridlayoutN) holder.getView(R.id.iv_ngrid_layout);
			ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(item.getOperImg()), ivAvatar);
			tvTeacherName.setText(item.getStuName());
			tvShareTime.setText(item.getPublishTime());
			//分享的点评内容设定为家长点评的内容
			String parentRemark = item.getParentRemark();
			// Falls back to fixed text when the remark is null or empty.
			tvContext.setText(TextUtils.isEmpty(parentRemark)?"家长未评论":parentRemark);
			llList.setOnClickListener(new OnInformationClick(item));
			if (!TextUtils.isEmpty(item.getFeedbackImg())) {
				String imgs = item.getFeedbackImg();
				// A trailing comma is cut before splitting; for example, "a,b,c,d," becomes four
				// entries, and only the first three are kept.
				if (imgs.endsWith(",")){
					imgs = imgs.substring(0,imgs.length()-1);
				}
				String[] urls = imgs.split(",");
				final List<String> imgInfos = new ArrayList<String>();
				// The bound is min(urls.length, 3), so more than three images are never shown.
				for (int j = 0; j < (urls.length>3?3:urls.length); j++) {
					imgInfos.add(Tools.getCommpleteAddress(urls[j]));
				}
				// Visibility is set in both branches because a recycled row may carry the previous
				// item's grid state.
				nglImageView.setVisibility(View.VISIBLE);
				nglImageView.setAdapter(new Adapter(activity.get(), imgInfos));
			} else {
				nglImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.list_homework_share_item;
	}

	/**
	 * Holds the item bound to the row, so each click opens the entry that row showed.
	 */
	class OnInformationClick implements View.OnClickListener {

		private HomeWorkShareInfo item;

		public OnInformationClick(HomeWorkShareInfo item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity.get(),
					ShareHomeworkInforActivity.class);
			intent.putExtra("homeworkId", item.getHomeworkStuId());
			// The flag tells the detail screen that it was opened from this list.
			intent.putExtra("isFromMyShare", true);
			activity.get().startActivity(intent);
		}
	}

    /**
     * Serves the image URLs collected in getItemView to the nine-grid layout.
     */
    class Adapter extends NineGridAdapter {
		public Adapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		/**
		 * 实现getUrl方法，从实体中返回图片的URL
		 * 
		 */
		@Override
		public String getUrl(int position) {
			// Returns the stored URL unchanged, or null when the item is null.
			return getItem(position) == null ? null : getItem(position);
		}

		@Override
		public String getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
        public View getView(int position, View convertView) {
			ImageView iv;
			// Reuses the recycled view only if it is an ImageView; otherwise it creates a new one.
			if (convertView == null || !(convertView instanceof ImageView)) {
                iv = new ImageView(context);
			} else {
				iv = (ImageView) convertView;
			}
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = getUrl(position);
            ImageLoaderUtil.displayImage(url, iv);
			if (!TextUtils.isEmpty(url)) {
				// The URL tag is set only when the URL is non-empty, so an empty URL leaves the
				// earlier tag in place.
				iv.setTag(url);
			}
			return iv;
		}
	}

}
