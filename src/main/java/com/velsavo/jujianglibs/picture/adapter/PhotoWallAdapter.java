package com.velsavo.jujianglibs.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.example.jujianglibs.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相片墙的格子：点击图片预览，点击勾选框选择/取消
 */
public class PhotoWallAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> imagePathList;
	/**
	 * setChooseImagePaths can replace this list. Listeners receive this same list, not a copy.
	 */
	private List<String> chooseImagePaths = new ArrayList<String>();
	private OnImageChooseListener mListener;

	public interface OnImageChooseListener {
		/** 已选图片变化 */
		void onImageChooseChange(List<String> selPaths);

		/** 点击第 position 张图片预览 */
		void onImagePreview(int position, List<String> selPaths);
	}

	public PhotoWallAdapter(Context context, List<String> imagePathList) {
		this.mContext = context;
		this.imagePathList = imagePathList;
	}

	public void setOnImageChooseListener(OnImageChooseListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A null path list gives zero cells.
		return imagePathList == null ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_wall_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo_wall_item);
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo_wall_item);
		final String path = imagePathList.get(position);
		ImageLoaderUtil.displayImage("file://" + path, image);
		// Recycled cells must get their checked state back from the selection before the listener
		// is replaced.
		checkBox.setChecked(isExist(path));
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click runs after the box toggles, so isChecked is already the new state.
				if (checkBox.isChecked()) {
					// Prevents the same path from being added twice.
					if (!isExist(path)) {
						chooseImagePaths.add(path);
					}
				} else {
					chooseImagePaths.remove(path);
				}
				if (mListener != null) {
					mListener.onImageChooseChange(chooseImagePaths);
				}
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// position indexes imagePathList, not the selection.
					mListener.onImagePreview(position, chooseImagePaths);
				}
			}
		});
		return convertView;
	}

	public boolean isExist(String path) {
		return chooseImagePaths.contains(path);
	}

	public List<String> getChooseImagePaths() {
		return chooseImagePaths;
	}

	public void setChooseImagePaths(List<String> paths) {
		// Null becomes an empty list. A non-null list is used as is, so later changes by the
		// caller show here.
		chooseImagePaths = paths != null ? paths : new ArrayList<String>();
	}

	public void cleanChooseImagePaths() {
		// Cleared in place, so any reference a listener kept is emptied too.
		chooseImagePaths.clear();
		if (mListener != null) {
			mListener.onImageChooseChange(chooseImagePaths);
		}
	}
}
