package com.velsavo.jujianglibs.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.example.jujianglibs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**网格画廊
 */
public class JujiangGridGallery extends FrameLayout {
	private Context mContext;
	/**
	 * Only a weak reference is kept here; the strong activity passed in is the one initView reads.
	 */
	private WeakReference<Activity> mWeakReference; 
	private UnScrollGridView mGallery;// 画廊
	private GalleryGridAdapter mGalleryAdapter;
	private List<String> mPaths = new ArrayList<String>();// 本页面的图片

	/**
	 * Class constructor taking only a context.
	 * 
	 * @param context
	 */
	public JujiangGridGallery(Context context) {
		this(context, null);
	}

	/**
	 * Class constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public JujiangGridGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Class constructor.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public JujiangGridGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 初始化画廊，要先调用该方法初始化后才可以使用其中的方法 */
	public void initGallery(Activity activity) {
		// Must be called before any other method; until then the adapter is null and edits are
		// dropped.
		this.mWeakReference = new WeakReference<Activity>(activity);
		mContext = activity.getApplicationContext();
		initView();// 初始化view
	}

	/** 初始化view */
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A second initGallery (a list row bound again) starts afresh, with no earlier images.
		removeAllViews();
		mPaths.clear();
		mInflater.inflate(R.layout.jujiang_grid_gallery, this);
		mGallery = (UnScrollGridView) findViewById(R.id.gridview);
		// Reads the weak reference right after creating it, so the activity is still reachable
		// here.
		mGalleryAdapter = new GalleryGridAdapter(mWeakReference.get(), mPaths);
		mGallery.setAdapter(mGalleryAdapter);
	}

	/**
	 * 添加照片
	 * 
	 * @param paths
	 */
	public void addImages(List<String> paths) {
		// Ignored when the list is null or initGallery has not run.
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
		// Empty or null paths are not added.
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
		// Invalid positions return at once; valid ones still need an initialised adapter.
		if (position < 0 || position >= mPaths.size()) {
			return;
		} else if (mGalleryAdapter != null) {
			mPaths.remove(position);
			mGalleryAdapter.notifyDataSetChanged();
		}

	}

	/** 清空所有图片 */
	public void removeAllImage() {
		// Does nothing before initialisation, leaving the list as it was.
		if (mGalleryAdapter != null) {
			mPaths.clear();
			mGalleryAdapter.notifyDataSetChanged();
		}
	}
}
