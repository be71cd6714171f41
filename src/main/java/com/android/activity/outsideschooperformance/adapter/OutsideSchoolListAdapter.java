/*
 * Binds OutsideSchoolPerformance records into a list whose row layout depends on a type fixed at
 * construction. Share-list rows show a compact thumbnail, while detail and rank-detail rows show
 * an image grid, audio clips and share info. Sound files are fetched asynchronously through
 * CacheUtil, and a per-layout token stops late callbacks from filling a row that has since been
 * rebound. Audio layouts from detail rows are collected so that starting one clip stops the
 * previous one, and closeAudioView can clear them all. Share taps are forwarded to the
 * ShareOnClickImp given to setShareOnClickImp.
 */
package com.android.activity.outsideschooperformance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.adapter.NineGridAdapter;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.view.NineGridlayout;
import com.velsavo.jujianglibs.widget.AudioView;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OutsideSchoolListAdapter.java
 * @Description: 校外表现评价列表
 * 
 */
public class OutsideSchoolListAdapter extends MyBaseAdapter {

	// 详情
	public static final int TYPE_LIST_DETAIL = 1;
	// 排行详情
	public static final int TYPE_RANK_DETAIL = 2;
	// 分享列表
	public static final int TYPE_SHARE_LIST = 3;
	/**
	 * Holds one of the TYPE_ constants and picks the branch getItemView runs. Any other value
	 * binds only the common header fields.
	 */
	private int listType;
	private Context mContext;
	/**
	 * Receives the row's data when a share button is tapped in TYPE_LIST_DETAIL. It is called
	 * without a check, so setShareOnClickImp must be called before that happens.
	 */
	private ShareOnClickImp imp;
	/**
	 * A single params instance, square at outside_performance_list_image_size, shared by every
	 * thumbnail built in share-list rows.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public interface ShareOnClickImp {
		public void shareOnClick(OutsideSchoolPerformance data);
	}

	/**
	 * Keyed by row position. True means that row's audio layout has not yet been added to
	 * audioViewLayoutViewList. getCount seeds each position with true.
	 */
	private SparseArray<Boolean> isLoadArray = new SparseArray<Boolean>();
	/**
	 * Audio layouts collected from detail rows. setPauseOtherSound wires listeners over all of
	 * them and closeAudioView clears them.
	 */
	private List<AudioViewLayout> audioViewLayoutViewList = new ArrayList<AudioViewLayout>();
	/**
	 * The clip that most recently started playing. It is compared by tag so that a different clip
	 * starting can stop it.
	 */
	private AudioView preAudioView;

	public OutsideSchoolListAdapter(Context context, List<?> datas, int type) {
		super(context, datas);
		this.mContext = context;
		listType = type;
		layoutParams = new LinearLayout.LayoutParams(mContext.getResources()
				.getDimensionPixelOffset(
						R.dimen.outside_performance_list_image_size), mContext
				.getResources().getDimensionPixelOffset(
						R.dimen.outside_performance_list_image_size));
	}

	@Override
	public int getCount() {
		// getCount adds a true entry only for positions that have no entry yet, so entries already
		// set to false survive later calls. For example, with 3 items the first call stores keys
		// 0, 1 and 2.
		for (int i = 0; i < datas.size(); i++) {
			if (isLoadArray.indexOfKey(i) < 0) {
				isLoadArray.put(i, true);
			}
		}
		return datas.size();
	}

	@Override
	public void getItemView(final int position, View convertView,
			ViewHolder viewhloder, Object item) {
		final OutsideSchoolPerformance data = (OutsideSchoolPerformance) item;
		
		TextView tv_item_erformance_list_name = (TextView) viewhloder
				.getView(R.id.tv_item_erformance_list_name);
		TextView tv_item_erformance_list_classname = (TextView) viewhloder
				.getView(R.id.tv_item_erformance_list_classname);
		TextView tv_item_erformance_list_date = (TextView) viewhloder
				.getView(R.id.tv_item_erformance_list_date);
		TextView tv_item_erformance_list_comment = (TextView) viewhloder
				.getView(R.id.tv_item_erformance_list_comment);
		ImageView iv_item_erformance_list_type_icon = (ImageView) viewhloder
				.getView(R.id.iv_item_erformance_list_type_icon);
		ImageView iv_item_erformance_list_header = (ImageView) viewhloder
				.getView(R.id.iv_item_erformance_list_header);
		View v = viewhloder.getView(R.id.vertical_line);
		// Hides the connecting line only on the last row. With 5 items, that is position 4.
		if (getCount() - 1 == position) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}

		// Student name and relation are joined with no separator.
		tv_item_erformance_list_name.setText(data.getStudentName()
				+ data.getRelation());
		tv_item_erformance_list_classname.setText(data.getClassName());
		ImageLoaderUtil.displayHead(
				Tools.getCommpleteAddress(data.getHeadImage()),
				iv_item_erformance_list_header);

		// Typeids "1" to "5" each get their own icon. Null or any other string falls through to
		// the default icon, because equals is called on the literal.
		if ("1".equals(data.getTypeid())) { // 德
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.de_list);
		} else if ("2".equals(data.getTypeid())) { // 智
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.zhi_list);
		} else if ("3".equals(data.getTypeid())) { // 体
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.ti_list);
		} else if ("4".equals(data.getTypeid())) { // 美
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.mei_list);
		} else if ("5".equals(data.getTypeid())) { // 劳
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.lao_list);
		} else { // 其他
			iv_item_erformance_list_type_icon.setImageResource(R.drawable.qita_list);
		}

		// The comment is stored URL-encoded and decoded before display. A null or empty comment
		// hides the view.
		if (TextUtils.isEmpty(data.getComment())) {
			tv_item_erformance_list_comment.setVisibility(View.GONE);
		} else {
			tv_item_erformance_list_comment.setVisibility(View.VISIBLE);
			tv_item_erformance_list_comment.setText(StringUtil.urlDecode(data
					.getComment()));
		}

		if (listType == TYPE_SHARE_LIST) {
			tv_item_erformance_list_comment.setMaxLines(2);
			tv_item_erformance_list_date.setVisibility(View.GONE);
			final ImageView iv_single_resource = (ImageView) viewhloder
					.getView(R.id.iv_single_resource);
			iv_single_resource.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout linear_outside_school_list_image = (LinearLayout) viewhloder
					.getView(R.id.linear_outside_school_list_image);
			// If the row has both images and sounds, it shows two thumbnails: the first image plus
			// the sound placeholder. If it has neither, both views are hidden. If it has exactly
			// one, the single view shows the first image or the sound placeholder.
			if (!isEmpty(data.getSounds()) && !isEmpty(data.getImages())) {
				// Recycled rows keep their old children, so they are removed before the two fresh
				// thumbnails are added.
				linear_outside_school_list_image.removeAllViews();
				linear_outside_school_list_image.setVisibility(View.VISIBLE);
				iv_single_resource.setVisibility(View.GONE);
				ImageView iv_1 = new ImageView(mContext);
				ImageView iv_2 = new ImageView(mContext);
				// The margin is set on the shared params object, so both thumbnails get the 4 px
				// right gap.
				layoutParams.rightMargin = 4;
				iv_1.setLayoutParams(layoutParams);
				iv_2.setLayoutParams(layoutParams);
				iv_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				linear_outside_school_list_image.addView(iv_1);
				linear_outside_school_list_image.addView(iv_2);
				ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(data.getImages()[0]),iv_1);
				iv_2.setImageResource(R.drawable.sound_image);
			} else if (isEmpty(data.getSounds()) && isEmpty(data.getImages())) {
				iv_single_resource.setVisibility(View.GONE);
				linear_outside_school_list_image.setVisibility(View.GONE);
			}

			else {
				iv_single_resource.setVisibility(View.VISIBLE);
				linear_outside_school_list_image.setVisibility(View.GONE);
				if (!isEmpty(data.getImages())) {
					ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(data.getImages()[0]),iv_single_resource);
				} else {
					iv_single_resource.setImageResource(R.drawable.sound_image);
				}
			}

			LinearLayout teacher_info_linear = (LinearLayout) viewhloder
					.getView(R.id.teacher_info_linear);
			TextView teacher_info_date = (TextView) viewhloder
					.getView(R.id.teacher_info_date);
			teacher_info_linear.setVisibility(View.VISIBLE);
			teacher_info_date.setText(data.getShareTime());

		} else if (listType == TYPE_LIST_DETAIL || listType == TYPE_RANK_DETAIL) {
			tv_item_erformance_list_date.setVisibility(View.VISIBLE);
			tv_item_erformance_list_date.setText(data.getAppraiseTime());
			NineGridlayout gv_image = (NineGridlayout) viewhloder
					.getView(R.id.gv_image);
			// The grid is shown only when at least one image path exists.
			if (data.getImages() == null || data.getImages().length == 0) {
				gv_image.setVisibility(View.GONE);
			} else {
				gv_image.setVisibility(View.VISIBLE);
				loadImageAttachs(data.getImages(), gv_image);
			}

			AudioViewLayout audioViewLayout = (AudioViewLayout) viewhloder
					.getView(R.id.newnotice_video);
			if (data.getSounds() == null || data.getSounds().length == 0) {
				// Clearing the tag makes any pending loadSound callback for this recycled layout
				// see a different token and drop its result.
				audioViewLayout.setTag(R.id.newnotice_video, null);
				audioViewLayout.setVisibility(View.GONE);
			} else {
				audioViewLayout.setDeleteEnable(false);
				audioViewLayout.setVisibility(View.VISIBLE);
				// Clears clips left over from the row this view last showed before loading this
				// row's sounds.
				audioViewLayout.clearRecord();
				loadSound(data.getSounds(), audioViewLayout);
				// getCount stored keys 0 to size-1 in order, so the index passed to valueAt lines
				// up with the key. Each layout is added to the collection once per position, and
				// then the flag is set to false.
				if (isLoadArray.indexOfKey(position) >= 0) {
					if (isLoadArray.valueAt(position)) {
						audioViewLayoutViewList.add(audioViewLayout);
						isLoadArray.put(position, false);
					}
				}
			}
			// Listeners are reattached to every collected AudioView on each bind. Views that
			// loadSound adds after this call get their listener on a later bind.
			setPauseOtherSound();

			LinearLayout info_linear = (LinearLayout) viewhloder
					.getView(R.id.share_info_linear);
			LinearLayout info_count_linear = (LinearLayout) viewhloder
					.getView(R.id.share_info_count_linear);

			info_linear.setVisibility(View.VISIBLE);
			TextView share_count = (TextView) viewhloder
					.getView(R.id.share_info_count);
			TextView share_button = (TextView) viewhloder
					.getView(R.id.share_info_share);

			// Rank detail hides the share button. List detail treats a shared value of 2 as
			// already shared and shows a grey, disabled button.
			if (listType == TYPE_RANK_DETAIL) {
				share_button.setVisibility(View.GONE);
				info_count_linear.setVisibility(View.VISIBLE);
			} else {
				share_button.setVisibility(View.VISIBLE);
				if (data.getShared() == 2) {
					share_button.setText(R.string.shared_label);
					share_button.setTextColor(mContext.getResources()
							.getColor(R.color.text_gray));
					share_button.setClickable(false);
					share_button.setEnabled(false);
					info_count_linear.setVisibility(View.GONE);
				} else {
					share_button.setText(R.string.share_label);
					share_button.setClickable(true);
					share_button.setEnabled(true);
					share_button.setTextColor(mContext.getResources().getColor(
							R.color.tab_blue));
					info_count_linear.setVisibility(View.VISIBLE);
				}
				share_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						imp.shareOnClick(data);

					}
				});
			}
			// This runs after the branch above, so a zero share count hides the count row in both
			// detail modes. A nonzero count shows it even when shared is 2.
			if (data.getShareTimes() == 0) {
				info_count_linear.setVisibility(View.GONE);
			} else {
				info_count_linear.setVisibility(View.VISIBLE);
				share_count.setText(data.getShareTimes() + "");
			}

		}

	}

	public void setShareOnClickImp(ShareOnClickImp imp) {
		this.imp = imp;
	}

	// 开始播放一条语音时，停止上一条正在播放的语音
	private void setPauseOtherSound() {

		// Every child of each collected layout is cast to AudioView.
		for (int i = 0; i < audioViewLayoutViewList.size(); i++) {
			for (int j = 0; j < audioViewLayoutViewList.get(i).getChildCount(); j++) {
				final AudioView av = (AudioView) audioViewLayoutViewList.get(i)
						.getChildAt(j);

				av.setOnAudioListener(new AudioView.OnAudioListener() {
					@Override
					public void onPlayStatusChange(boolean isStartPlay) {
						if (isStartPlay) {
							// The first clip ever started is only recorded.
							if (preAudioView == null) {
							} else {
								// Tags are compared with equals, so each AudioView needs a
								// non-null tag. If a different clip starts while the previous one
								// is still playing, the previous one is stopped before
								// preAudioView moves to the new clip.
								if (!av.getTag().equals(preAudioView.getTag())) {
									if (preAudioView.isPlaying()) {
										preAudioView.stop();
									}
								}
							}
							preAudioView = av;
						}
					}

					@Override
					public void onAudioDelete() {

					}
				});
			}
		}

	}

	/**
	 * Clears the records of every collected layout, including those scrolled off screen.
	 */
	public void closeAudioView() {
		for (int i = 0; i < audioViewLayoutViewList.size(); i++) {
			audioViewLayoutViewList.get(i).clearRecord();
		}

	}

	/**
	 * Each stored path is expanded to a full address before the list goes to the grid.
	 */
	private void loadImageAttachs(String[] imageUrl, NineGridlayout gv_image) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < imageUrl.length; i++) {
			list.add(Tools.getCommpleteAddress(imageUrl[i]));
		}
		handlerOneImage(list, gv_image);
	}

	private void handlerOneImage(final List<String> image,
			NineGridlayout gvImageSingle) {
		// A new grid adapter is created on each bind. A tap opens PicturePreviewActivity with the
		// tapped index under "position" and all URLs as a JSON array under "return_data".
		gvImageSingle.setAdapter(new Adapter(mContext, image));
		gvImageSingle
				.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {

					@Override
					public void onItemClick(View v, int p) {
						Intent intent = new Intent(mContext,
								PicturePreviewActivity.class);
						intent.putExtra("position", p);
						String jsonStr = new Gson().toJson(image);
						intent.putExtra("return_data", jsonStr);
						mContext.startActivity(intent);
					}
				});
	}

	private void loadSound(String[] soundUrl, final AudioViewLayout audioLayout) {

		// A fresh token is created on each call. Callbacks compare the layout's tag to their own
		// token by identity, so only the latest load for this layout adds views.
		final Object loadToken = new Object();
		audioLayout.setTag(R.id.newnotice_video, loadToken);
		synchronized (this) {
			for (int i = 0; i < soundUrl.length; i++) {
				final String url = Tools.getCommpleteAddress(soundUrl[i]);
				CacheUtil checkCache = new CacheUtil();
				// The context is cast to BaseActivity, so rows with sounds require the adapter to
				// have been built with such an activity.
				checkCache.getPath(((BaseActivity) mContext).mHttpConfig, mContext, url,
						new DownloaderCallback() {

							@Override
							public void isSuccess(boolean is, String filePath) {
								if (is) {
									if (audioLayout.getTag(R.id.newnotice_video) != loadToken) {
										return;
									}
									audioLayout.addAudioView(filePath, false);
									// A layout that is currently hidden becomes visible again once
									// a non-empty file path arrives.
									if (audioLayout.getVisibility() != View.VISIBLE) {
										if (!TextUtils.isEmpty(filePath)) {
											audioLayout
													.setVisibility(View.VISIBLE);
										}
									}
								} else {
									// The failure toast does not check the token, so it can appear
									// for a row that has already been rebound.
									Tools.showToast(mContext
											.getString(R.string.load_audiview_defailure),
											mContext);
								}
							}
						});
			}
		}

	}

	/**
	 * Grid adapter over the resolved image URLs, with one ImageView per entry.
	 */
	class Adapter extends NineGridAdapter {

		public Adapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public int getCount() {
			// A null list yields zero cells.
			return list == null ? 0 : list.size();
		}

		@Override
		public String getUrl(int position) {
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
			ImageView imageView;
			// Reuses the recycled view only when it is already an ImageView.
			if (convertView != null && convertView instanceof ImageView) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(context);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String tuUrl = getUrl(position);
			// The tag is set only for a non-empty URL. Otherwise the reused view keeps its
			// previous tag.
			if (!TextUtils.isEmpty(tuUrl)) {
				imageView.setTag(tuUrl);
			}
			ImageLoaderUtil.displayImage(tuUrl,imageView);
			return imageView;
		}

	}

	/**
	 * Treats both a null array and a zero-length array as empty.
	 */
	public boolean isEmpty(String[] images) {
		return images == null || images.length == 0;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_outside_school_list;
	}
}
