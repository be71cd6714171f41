package com.velsavo.jujianglibs.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velsavo.jujianglibs.widget.HorizontalListView;
import com.example.jujianglibs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动画廊
 */
public class JujiangGallery extends FrameLayout {
	private Activity mActivity;
	private Context mContext;
	private HorizontalListView mHlvGallery;// 画廊
	private GalleryAdapter mGalleryAdapter;
	/**
	 * Created once and handed to the adapter by reference; every edit below mutates this same
	 * list.
	 */
	private List<String> mPaths = new ArrayList<String>();// 本页面的图片

	/**
	 * Class constructor taking only a context.
	 * 
	 * @param context
	 */
	public JujiangGallery(Context context) {
		this(context, null);
	}

	/**
	 * Class constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public JujiangGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Class constructor.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public JujiangGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 初始化画廊，要先调用该方法初始化后才可以使用其中的方法 */
	public void initGallery(Activity activity) {
		this.mActivity = activity;
		// Inflation uses the application context; the activity itself goes to the adapter for
		// starting the preview.
		mContext = mActivity.getApplicationContext();
		initView();// 初始化view
	}

	/** 初始化view */
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A second initGallery starts afresh: no second copy of the content, no earlier images.
		removeAllViews();
		mPaths.clear();
		mInflater.inflate(R.layout.jujiang_gallery, this);
		mHlvGallery = (HorizontalListView) findViewById(R.id.hlv_jujiang_gallery);
		mGalleryAdapter = new GalleryAdapter(mActivity, mPaths);
		mHlvGallery.setAdapter(mGalleryAdapter);
	}

	/**
	 * 添加照片
	 * 
	 * @param paths
	 */
	public void addImages(List<String> paths) {
		// A null list or an uninitialised gallery is ignored without error.
		if (paths != null && mGalleryAdapter != null) {
			mPaths.addAll(paths);
			mGalleryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加照片
	 * 
	 * @param path
	 */
	public void addImage(String path) {
		// Null or empty paths are not stored, so every stored entry is non-empty when added here.
		if (!TextUtils.isEmpty(path) && mGalleryAdapter != null) {
			mPaths.add(path);
			mGalleryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 移除照片
	 * 
	 * @param position
	 */
	public void removeImage(int position) {
		// Out-of-range positions are ignored; an in-range position is still skipped before
		// initGallery.
		if (position < 0 || position >= mPaths.size()) {
			return;
		} else if (mGalleryAdapter != null) {
			mPaths.remove(position);
			mGalleryAdapter.notifyDataSetChanged();
		}
	}

	/** 清空所有图片 */
	public void removeAllImage() {
		// Before initialisation nothing is cleared.
		if (mGalleryAdapter != null) {
			mPaths.clear();
			mGalleryAdapter.notifyDataSetChanged();
		}
	}
}
