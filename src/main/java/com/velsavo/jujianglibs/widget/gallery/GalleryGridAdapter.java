/*
 * Turns a list of image path strings into cells inflated from the grid gallery item layout, each
 * reused through a view holder. Paths beginning with "http" load through Common.getSmallPic, and
 * other paths are given a file URI scheme first. A tap gathers every non-empty path in the same
 * form and starts PicturePreviewActivity with them as JSON, along with the tapped position.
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

/**
 * 网格画廊适配器
 */
public class GalleryGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * If this weak reference has been cleared, goPreviewPicture only shows a toast.
	 */
	private WeakReference<Activity> weakReference;
	/**
	 * The list passed in is kept by reference: JujiangGridGallery edits it and then calls
	 * notifyDataSetChanged.
	 */
	private List<String> mPaths;

	public GalleryGridAdapter(Activity activity, List<String> paths) {
		this.context = activity.getApplicationContext();
		weakReference = new WeakReference<Activity>(activity);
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
		// Inflation and findViewById run only for a new cell; a recycled cell returns its holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jujiang_grid_gallery_item, null);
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
			viewHolder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the live list, so the preview reflects its contents at tap time, not
					// at bind time.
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
	 * Normalises paths like getView, except that http paths stay whole instead of going through
	 * Common.getSmallPic, and empty entries are left out.
	 */
	private void goPreviewPicture(int position, List<String> imgPaths) {
		if (imgPaths == null || weakReference.get() == null) {
			Toast.makeText(context, "打开失败，请返回上层重试", Toast.LENGTH_SHORT).show();
			// 图片集合错误
			return;
		} else {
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

			Intent intent = new Intent(weakReference.get(),
					PicturePreviewActivity.class);
			// The preview reads the tapped adapter position and the JSON array under these two
			// keys.
			intent.putExtra("position", position);
			intent.putExtra("return_data", new Gson().toJson(picPaths));
			weakReference.get().startActivity(intent);
		}
	}

}
