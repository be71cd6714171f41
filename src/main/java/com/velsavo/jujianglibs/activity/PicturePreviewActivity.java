/*
 * Shows the images in mUrls in a ViewPager, one PhotoView per page, with a page counter. Depending
 * on mModel it also shows a delete button, or a select checkbox with a done button. Deletions are
 * tracked as positions in mDeleted and selections as URLs in mSelected. onBackPressed turns them
 * into JSON and returns them; the back arrow, the done button and the last deletion all go through
 * it.
 */
package com.velsavo.jujianglibs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览，左右滑动切换，可缩放。extras：
 * position 起始位置；return_data 图片地址列表（JSON）；
 * action_model 0 只查看，1 可删除（返回被删图片在删除时的位置列表 return_data 与 data_change），
 * 2 可选择（select_position 为已选位置列表，缺省时全部已选；返回所选图片地址列表 return_data）。
 */
public class PicturePreviewActivity extends BaseActivity {
	public static final int MODEL_VIEW = 0;
	public static final int MODEL_DELETE = 1;
	public static final int MODEL_SELECT = 2;

	private final List<String> mUrls = new ArrayList<String>();
	/**
	 * Each entry is the index at the time of deletion, not in the original list: deleting index 0
	 * of [a, b, c] twice stores [0, 0], meaning a and then b.
	 */
	private final List<Integer> mDeleted = new ArrayList<Integer>();
	/**
	 * Holds URLs, so the same URL at two positions is selected or cleared together.
	 */
	private final List<String> mSelected = new ArrayList<String>();
	private int mModel;
	private ViewPager mViewPager;
	private TextView mTitle;
	private CheckBox mSelectBox;
	private PagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_preview);
		Intent intent = getIntent();
		Gson gson = new Gson();
		List<String> urls = parse(gson, intent.getStringExtra("return_data"), new TypeToken<List<String>>() {
		});
		if (urls != null) {
			mUrls.addAll(urls);
		}
		mModel = intent.getIntExtra("action_model", MODEL_VIEW);
		List<Integer> selects = parse(gson, intent.getStringExtra("select_position"), new TypeToken<List<Integer>>() {
		});
		if (selects != null) {
			for (Integer i : selects) {
				// Null and out-of-range indexes are skipped; an empty JSON list selects nothing,
				// even in select mode.
				if (i != null && i >= 0 && i < mUrls.size()) {
					mSelected.add(mUrls.get(i));
				}
			}
		} else if (mModel == MODEL_SELECT) {
			// 没有给出已选位置时，预览的就是已选的图片
			mSelected.addAll(mUrls);
		}

		mTitle = (TextView) findViewById(R.id.tv_preview_title);
		mViewPager = (ViewPager) findViewById(R.id.vp_preview);
		mSelectBox = (CheckBox) findViewById(R.id.cb_preview_select);
		TextView delete = (TextView) findViewById(R.id.tv_preview_delete);
		TextView done = (TextView) findViewById(R.id.tv_preview_done);
		findViewById(R.id.iv_preview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if (mModel == MODEL_DELETE) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
		} else if (mModel == MODEL_SELECT) {
			mSelectBox.setVisibility(View.VISIBLE);
			done.setVisibility(View.VISIBLE);
			mSelectBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// CompoundButton toggles before it calls the click listener, so isChecked
					// already holds the new state.
					String url = mUrls.get(mViewPager.getCurrentItem());
					if (mSelectBox.isChecked()) {
						if (!mSelected.contains(url)) {
							mSelected.add(url);
						}
					} else {
						mSelected.remove(url);
					}
				}
			});
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		mAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mUrls.size();
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(PicturePreviewActivity.this);
				ImageLoaderUtil.displayImage(mUrls.get(position), photoView);
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photoView;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(@NonNull Object object) {
				// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, which
				// is what removes the deleted image's page.
				return POSITION_NONE;
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
		// An out-of-range start position is ignored and the pager stays on page 0.
		int position = intent.getIntExtra("position", 0);
		if (position >= 0 && position < mUrls.size()) {
			mViewPager.setCurrentItem(position);
		}
		// Called directly because the initial page may not trigger onPageSelected.
		updateTitle();
	}

	private static <T> T parse(Gson gson, String json, TypeToken<T> type) {
		// Empty or invalid JSON yields null, which the callers treat as absent.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, type.getType());
		} catch (Exception e) {
			return null;
		}
	}

	private void updateTitle() {
		int current = mViewPager.getCurrentItem();
		// The counter is one-based: item 2 of 5 images shows 3/5.
		mTitle.setText(mUrls.isEmpty() ? "" : (current + 1) + "/" + mUrls.size());
		if (mModel == MODEL_SELECT && !mUrls.isEmpty()) {
			// Keeps the checkbox in step with whether the visible URL is selected.
			mSelectBox.setChecked(mSelected.contains(mUrls.get(current)));
		}
	}

	/** 删除当前图片，记下它此时的位置；删完即返回 */
	private void deleteCurrent() {
		if (mUrls.isEmpty()) {
			return;
		}
		int current = mViewPager.getCurrentItem();
		mDeleted.add(current);
		mUrls.remove(current);
		mAdapter.notifyDataSetChanged();
		// Deleting the last image closes the preview at once and returns the result.
		if (mUrls.isEmpty()) {
			onBackPressed();
		} else {
			updateTitle();
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// View mode sets no result, so the caller gets the default cancelled result.
		if (mModel == MODEL_DELETE) {
			data.putExtra("return_data", new Gson().toJson(mDeleted));
			// data_change is true when at least one image was deleted.
			data.putExtra("data_change", !mDeleted.isEmpty());
			setResult(RESULT_OK, data);
		} else if (mModel == MODEL_SELECT) {
			data.putExtra("return_data", new Gson().toJson(mSelected));
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
