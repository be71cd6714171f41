/*
 * Shows one shared out-of-school performance record, passed in the "data" extra, and then asks the
 * server for the teacher's comment on it. onCreate binds the views, fills them from the record in
 * setData, and only then sends the comment request. That request's callback writes into myComment
 * and toggles shareTitle, so initView must run before both. Image paths become full addresses for
 * a nine-cell grid, and a tap on a cell opens a picture preview with the whole URL list. Sound
 * paths are fetched through a cache and added to an audio layout, which onDestroy clears.
 */
package com.android.activity.outsideschooperformance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.outsideschooperformance.bean.MyCommentBean;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.http.request.ShareTeacherCommentReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.adapter.NineGridAdapter;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.view.NineGridlayout;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享绩效详情
 * 
 */
public class ShareOutsideDetailActivity extends BaseActivity {
	private Context mContext;
	/**
	 * The launching intent must carry this record under "data". setData and the comment request
	 * read it with no null check.
	 */
	private OutsideSchoolPerformance performance;
	private EduBar eb;
	private TextView shareTitle, name, className, comment, time, myComment;
	private ImageView header, typeIcon;
	private AudioViewLayout myAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_outside_share_detail);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.share_detail_label));
		eb.hideGrayLine();
		performance = (OutsideSchoolPerformance) getIntent().getSerializableExtra("data");
		initView();
		setData();
		// The request is sent after setData, so the record's fields are already filled while the
		// loading dialog shows. Its callback relies on views bound in initView.
		getTeacherCommentData();
	}

	private void initView() {
		shareTitle = (TextView) findViewById(R.id.share_title);
		name = (TextView) findViewById(R.id.tv_item_erformance_list_name);
		className = (TextView) findViewById(R.id.tv_item_erformance_list_classname);
		comment = (TextView) findViewById(R.id.tv_item_erformance_list_comment);
		time = (TextView) findViewById(R.id.tv_share_time);
		typeIcon = (ImageView) findViewById(R.id.iv_item_erformance_list_type_icon);
		header = (ImageView) findViewById(R.id.iv_item_erformance_list_header);
		myComment = (TextView) findViewById(R.id.tv_my_share_comment);
	}

	/**
	 * 获取班级老师评论
	 */
	private void getTeacherCommentData() {
		ShareTeacherCommentReq req = new ShareTeacherCommentReq();
		// Only the record's id goes into the request, and SignGetter signs it before the call.
		req.performanceId = performance.getId();
		SignGetter.setSign(req);
		new DoNetWork(mContext, mHttpConfig, MyCommentBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object data) {
				if (isSuccess) {
					try {
						MyCommentBean bean = (MyCommentBean) data;
						String comment = bean.getResult();
						// A null or empty result hides the share title instead of showing a blank
						// comment. Otherwise the text is URL-decoded, the same way as the record's
						// own comment.
						if (TextUtils.isEmpty(comment)) {
							shareTitle.setVisibility(View.GONE);
						} else {
							myComment.setText(StringUtil.urlDecode(comment));
							shareTitle.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
					}
				}
			}
		}).request(true, getString(R.string.loading));
	}

	private void setData() {
		// The name and the relation are joined with no separator between them.
		name.setText(performance.getStudentName() + performance.getRelation());
		className.setText(performance.getClassName());
		comment.setText(StringUtil.urlDecode(performance.getComment()));
		time.setText(performance.getAppraiseTime());
		ImageLoaderUtil util = new ImageLoaderUtil();
		util.displayHead(Tools.getCommpleteAddress(performance.getHeadImage()), header);
		// Type ids "1" to "5" each pick their own icon. Any other value, including null, falls to
		// the last icon.
		if ("1".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.de_detail);
		} else if ("2".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.zhi_detail);
		} else if ("3".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.ti_detail);
		} else if ("4".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.mei_detail);
		} else if ("5".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.lao_detail);
		} else {
			typeIcon.setImageResource(R.drawable.qita_detail);
		}
		// 多图显示
		NineGridlayout gv = (NineGridlayout) findViewById(R.id.gv_image);
		// A null or zero-length image array hides the grid entirely.
		if (performance.getImages() == null || performance.getImages().length == 0) {
			gv.setVisibility(View.GONE);
		} else {
			gv.setVisibility(View.VISIBLE);
			loadImageAttachs(performance.getImages(), gv);
		}
		myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
		// 音频显示
		if (performance.getSounds() == null || performance.getSounds().length == 0) {
			myAudio.setVisibility(View.GONE);
		} else {
			// Deletion is turned off before any audio views are added, so none of the loaded clips
			// can be removed here.
			myAudio.setDeleteEnable(false);
			myAudio.setVisibility(View.VISIBLE);
			loadSound(performance.getSounds(), myAudio);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// myAudio is null if onCreate never reached setData; the check keeps teardown from failing
		// in that case.
		if (null != myAudio) {
			myAudio.clearRecord();
		}
	}

	private void loadImageAttachs(String[] images, NineGridlayout imgLayout) {
		List<String> imagesurls = new ArrayList<String>();
		for (int i = 0; i < images.length; i++) {
			// Each stored path is expanded in array order, so a grid position is also the index of
			// its URL in the list the preview receives.
			imagesurls.add(Tools.getCommpleteAddress(images[i]));
		}
		handlerOneImage(imagesurls, imgLayout);
	}

	private void handlerOneImage(final List<String> imagesurls, NineGridlayout imgLayout) {
		// 设置适配器
		imgLayout.setAdapter(new Adapter(mContext, imagesurls));
		// 设置回调函数
		imgLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(mContext, PicturePreviewActivity.class);
				// The preview gets both the tapped index and the full URL list, and that index
				// points into the list.
				intent.putExtra("position", position);
				Gson gson = new Gson();
				// as array
				String attachs = gson.toJson(imagesurls);
				intent.putExtra("return_data", attachs);
				mContext.startActivity(intent);
			}
		});
	}

	private void loadSound(String[] sounds, final AudioViewLayout audioLayout) {
		synchronized (this) {
			for (int i = 0; i < sounds.length; i++) {
				String url = Tools.getCommpleteAddress(sounds[i]);
				CacheUtil caUtil = new CacheUtil();
				// Each sound gets its own CacheUtil lookup. Audio views are added in the order the
				// callbacks arrive, which need not match the array order.
				caUtil.getPath(mHttpConfig, mContext, url, new DownloaderCallback() {
					@Override
					public void isSuccess(boolean success, String content) {
						if (success) {
							// The layout is re-shown only when the returned string is non-empty. A
							// successful but empty result still gets an audio view added.
							audioLayout.addAudioView(content, false);
							if (audioLayout.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(content)) {
								audioLayout.setVisibility(View.VISIBLE);
							}
						} else {
							// Each failed sound shows its own toast, so two failures give two
							// toasts.
							Tools.showToast(getString(R.string.load_audiview_defailure), mContext);
						}
					}
				});
			}
		}
	}

	/**
	 * 判断数组是否为空
	 * @param array
	 */
	public boolean isEmpty(String[] array) {
		// Returns true for both null and zero-length arrays.
		if (array == null || array.length == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Supplies the grid with full image URLs and builds one centre-cropped ImageView per cell. A
	 * passed-in view is reused only when it is already an ImageView.
	 */
	class Adapter extends NineGridAdapter {
		private ImageLoaderUtil util = new ImageLoaderUtil();

		public Adapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public int getCount() {
			// A null list counts as zero cells.
			return (list == null ? 0 : list.size());
		}

		@Override
		public String getUrl(int position) {
			// Returns the item unchanged: null stays null and any URL is passed straight through.
			return (getItem(position) == null ? null : getItem(position));
		}

		@Override
		public String getItem(int position) {
			return (list == null ? null : list.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view) {
			ImageView image;
			if (view == null || !(view instanceof ImageView)) {
				image = new ImageView(context);
			} else {
				image = (ImageView) view;
			}
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = getUrl(position);
			if (!TextUtils.isEmpty(url)) {
				// An empty URL leaves whatever tag the reused view already had, but displayImage
				// is still called with it.
				image.setTag(url);
			}
			util.displayImage(url, image);
			return image;
		}
	}
}
