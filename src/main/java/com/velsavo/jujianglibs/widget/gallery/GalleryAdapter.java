/*
 * Binds a list of image path strings to views inflated from the gallery item layout, reusing each
 * view through a view holder. A path beginning with "http" is shown through Common.getSmallPic,
 * and any other path is first given a file URI scheme. Tapping an image opens
 * PicturePreviewActivity with the tapped position and every non-empty path as JSON.
 */
package com.velsavo.jujianglibs.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.example.jujianglibs.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**滑动画廊适配器
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held weakly, so a tap after the activity is gone shows a toast instead of starting the
	 * preview.
	 */
	private WeakReference<Activity> weakReference; 
	/**
	 * This is the caller's list itself, not a copy: changes to it show after notifyDataSetChanged,
	 * and null counts as empty.
	 */
	private List<String> mPaths;

	public GalleryAdapter(Activity activity, List<String> paths) {
		this.context = activity.getApplicationContext();
		this.weakReference=new WeakReference<Activity>(activity);
		this.mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths == null ? 0 : mPaths.size();
	}

	@Override
	public String getItem(int position) {
		return mPaths == null ? null : mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row needs a new holder; a recycled row carries its holder as its
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jujiang_gallery_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.jujiang_gallery_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String filePath = getItem(position);
		if (!TextUtils.isEmpty(filePath)) {
			if (filePath.startsWith("http")) {
				ImageLoaderUtil.displayImage(Common.getSmallPic(filePath),
						viewHolder.image);
			} else {
				StringBuffer stringBuffer = new StringBuffer();
				if (!filePath.startsWith("file:")) {
					stringBuffer.append("file://");
				}
				ImageLoaderUtil.displayImage(
						stringBuffer.append(filePath).toString(),
						viewHolder.image);
			}
			// The listener is set on each bind so that it carries this bind's position.
			viewHolder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goPreviewPicture(position, mPaths);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

	/**
	 * Applies the same scheme rule as getView, except that http paths are kept whole instead of
	 * going through Common.getSmallPic, and empty paths are dropped.
	 */
	private void goPreviewPicture(int position, List<String> imgPaths) {
		if (imgPaths == null||weakReference.get()==null) {
			Toast.makeText(context, "打开失败，请返回上层重试", Toast.LENGTH_SHORT)
					.show();
			// 图片集合错误
			return;
		}else{
			List<String> picPaths = new ArrayList<String>();
			for (String imgPath : imgPaths) {
				if (!TextUtils.isEmpty(imgPath)) {
					if (imgPath.startsWith("http")) {
						// 图片为链接，直接添加进集合
						picPaths.add(imgPath);
					} else {
						// 图片为本地图片，需进行格式转换
						StringBuffer str = new StringBuffer();
						if (!imgPath.startsWith("file:")) {
							str.append("file://");
						}
						picPaths.add(str.append(imgPath).toString());
					}
				}
			}
			
			Intent intent = new Intent(weakReference.get(),PicturePreviewActivity.class);
			intent.putExtra("position", position);
			// Gson writes picPaths as a JSON string array under "return_data".
			intent.putExtra("return_data", new Gson().toJson(picPaths));
			weakReference.get().startActivity(intent);
		}
	}

}
