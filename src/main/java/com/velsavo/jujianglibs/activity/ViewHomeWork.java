/*
 * Shows one homework item passed in as JSON under the "json" extra. It fills the text fields,
 * pages through comma-separated image URLs in a ViewPager with radio-button dots, and plays an
 * attached audio clip. The clip is fetched in the background through CacheUtil, and the shared
 * fields mediaUtil and soundPath stay null until that download callback runs, so the play button
 * behaves differently depending on whether the download has finished. A progress dialog raised by
 * an early tap is what the callback checks to start playback on its own. Any playback is stopped
 * in onPause.
 */
package com.velsavo.jujianglibs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

public class ViewHomeWork extends Activity {
	private TextView classes, classDetail, subName, content, soundDur;
	/**
	 * HTTP configuration handed to the cache download; its log hooks discard every message.
	 */
	HttpConfig mHttpConfig = new HttpConfig().buildLog(new HttpLog() {

		@Override
		public void log(String tag, String log) {
		}

		@Override
		public void error(String tag, String log) {

		}

		@Override
		public void error(String tag, String log, Throwable t) {

		}
	});
	private LinearLayout head;
	private MediaUtil mediaUtil;
	private String soundPath;
	private RadioButton playImg;
	private ProgressDialog playDialog;
	private View play_btn;
	private RadioGroup radio_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewhomework);
		// The caller can choose the header layout through the "head" extra; otherwise a default
		// layout id is inflated, titled by EduBar and added to the head container.
		int id = getIntent().getIntExtra("head", R.layout.abc_action_bar_decor);
		ViewGroup vv = (ViewGroup) LayoutInflater.from(this).inflate(id, null);
		new EduBar(EduBar.HEADER_STYLE_TITLE, this, vv).setTitle("作业详情");
		head = (LinearLayout) findViewById(R.id.head);
		head.addView(vv);
		String json = getIntent().getStringExtra("json");
		HomeWorkInfo bean = new Gson().fromJson(json, HomeWorkInfo.class);
		subName = (TextView) findViewById(R.id.subName);
		classDetail = (TextView) findViewById(R.id.classDetail);
		classes = (TextView) findViewById(R.id.classes);
		soundDur = (TextView) findViewById(R.id.soundDur);
		content = (TextView) findViewById(R.id.content);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		play_btn = findViewById(R.id.play_btn);
		radio_btn = (RadioGroup) findViewById(R.id.radio_btn);
		playImg = (RadioButton) findViewById(R.id.play_img);
		String dur = null;
		try {
			// publishDate is read as epoch seconds and scaled to milliseconds, so 1000 becomes
			// 1000000; if it is not a number, the catch shows the raw string instead.
			long end = Long.parseLong(bean.getPublishDate()) * 1000;
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd E");
			dur = dateformat1.format(end);

		} catch (Exception e) {
			dur = bean.getPublishDate();
		}

		classes.setText(bean.getClassName() + "\n" + "预计完成时间:"
				+ bean.getComTime());

		play_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// There are three cases. If the clip is downloaded and not playing, it starts. If
				// the download has not finished and mediaUtil is still null, a loading dialog is
				// shown for the callback to act on. If it is playing, it stops and the toggle
				// unchecks.
				if (mediaUtil != null && mediaUtil.getPlayer() == null
						|| (mediaUtil != null && !mediaUtil.getPlayer()
								.isPlaying())) {
					try {
						mediaUtil.play(getApplicationContext(), soundPath);
						playImg.setChecked(true);
						registerPlayerListener();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "播放出错", 0)
								.show();
					}
				} else if (mediaUtil == null) {
					playDialog = new ProgressDialog(ViewHomeWork.this);
					playDialog.setMessage("音频加载中,请稍候...");
					playDialog.show();
				} else if (mediaUtil.getPlayer().isPlaying()) {
					mediaUtil.stopPlay();
					playImg.setChecked(false);
				}

			}
		});
		subName.setText(bean.getBookName());
		classDetail.setText(dur);
		content.setText(bean.getContent());
		if (bean.getImage() != null) {
			// Image URLs arrive as one comma-separated string; the paths array also backs the
			// pager adapter and the image click handler.
			paths = bean.getImage().split(",");
			if (paths.length == 0) {
				((View) viewPager.getParent()).setVisibility(View.GONE);
			} else {
				viewPager.setAdapter(new MyPagerAdapter());
				((RadioButton)(radio_btn.getChildAt(0))).setChecked(true);
				// One image hides the whole indicator group, and two images hide only the child at
				// index 2, so the visible dots match the page count.
				if(paths.length == 1){
					radio_btn.setVisibility(View.GONE);
				}else if(paths.length == 2){
					((RadioButton)(radio_btn.getChildAt(2))).setVisibility(View.GONE);
				}
			}
		} else {
			((View) viewPager.getParent()).setVisibility(View.GONE);
		}
		// Keeps the checked indicator in step with the visible page by using the page index as the
		// child index in radio_btn.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				((RadioButton)(radio_btn.getChildAt(position))).setChecked(true);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		if (bean.getSound() != null && !bean.getSound().equals("")) {
			CacheUtil util = new CacheUtil();
			// Only the first comma-separated sound entry is used, and a path that does not start
			// with "http" gets the site prefix.
			String url = bean.getSound().split(",")[0];
			if (!url.startsWith("http")) {
				url = "http://www.homework.example/" + url;
			}
			util.getPath(mHttpConfig, this, url, new DownloaderCallback() {

				@Override
				public void isSuccess(boolean isSuccess, String s) {
					if (isSuccess) {
						soundPath = s;
						try {
							mediaUtil = new MediaUtil(null);
							// The clip length is divided by 1000 to show whole seconds, so 45300
							// shows as 45S.
							int dur = mediaUtil.getDur(getApplicationContext(),
									s) / 1000;
							soundDur.setText("      " + dur + "S");
							// A dialog that is still showing means the user tapped play during the
							// download, so playback starts now without a second tap.
							if (playDialog != null && playDialog.isShowing()) {
								playDialog.dismiss();
								mediaUtil.play(getApplicationContext(),
										soundPath);
								playImg.setChecked(true);
								registerPlayerListener();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getApplicationContext(), "音频读取出错", 0)
								.show();
						// After a failed download the play button is hidden, so the loading branch
						// cannot be reached again.
						play_btn.setVisibility(View.GONE);
						if (playDialog != null && playDialog.isShowing()) {
							playDialog.dismiss();
						}
					}

				}
			});
		}else{
			play_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Unchecks the play toggle when the clip finishes; it is called after each play call so the
	 * current player carries the listener.
	 */
	private void registerPlayerListener() {
		mediaUtil.getPlayer().setOnCompletionListener(
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playImg.setChecked(false);
					}
				});
	}

	/**
	 * 使用方法
	 */
	private void useIt() {
		// Builds a sample HomeWorkInfo, serialises it with Gson and starts this activity with it
		// under the "json" extra, the same path a caller takes.
		HomeWorkInfo bean = new HomeWorkInfo();
		bean.setBookName("语文作业");
		bean.setClassName("五年一班");
		bean.setComTime("2015-05-08");
		bean.setContent("打一天飞机");
		bean.setImage("");
		bean.setPublishCode("123333");
		bean.setSound("http://www.homework.example/pic/homebook/sound/20150610/20150610135758");

		bean.setImage("http://img0.bdstatic.com/img/image/shouye/sheying0410.jpg,"
				+ "http://img0.bdstatic.com/img/image/shouye/sheying0410.jpg,"
				+ "http://img0.bdstatic.com/img/image/shouye/sheying0410.jpg");
		String json = new Gson().toJson(bean);
		Intent intent = new Intent(ViewHomeWork.this, ViewHomeWork.class);
		intent.putExtra("json", json);
		startActivity(intent);

	}

	/**
	 * Creates one ImageView per path on demand; the view itself is returned as the page key, which
	 * is why isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ViewHomeWork.this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String image = paths[position];
			// Same relative-path prefix rule as the sound URL.
			if (!image.startsWith("http")) {
				image = "http://www.homework.example/" + image;
			}
			iv.setOnClickListener(new OnClick(position));
			ImageLoader.getInstance().displayImage(image, iv);
			((ViewPager) container).addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}

	/**
	 * Opens the tapped image in an external viewer. It looks up the file that ImageLoader stored
	 * in its disc cache and passes it as a file URI with an image MIME type.
	 */
	class OnClick implements View.OnClickListener {
		int position;

		public OnClick(int index) {
			position = index;
		}

		@Override
		public void onClick(View v) {
			String path2 = paths[position];
			if (!path2.startsWith("http")) {
				path2 = "http://www.homework.example/" + path2;
			}
			path2 = ImageLoader.getInstance().getDiscCache().get(path2)
					.getPath();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + path2), "image/*");
			startActivity(intent);
		}
	}

	private String[] paths;
	private ViewPager viewPager;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playback when the screen leaves the foreground; any exception from stopping is
		// ignored.
		if (mediaUtil != null) {
			try {
				mediaUtil.stopPlay();
			} catch (Exception e) {

			}
		}
		// Reports the pause to the analytics agent, paired with the onResume call below, so
		// session time is tracked.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
