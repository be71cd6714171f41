/*
 * Hosts a WebView that loads a URL from the launching intent, completed through UrlTools, and
 * keeps all navigation inside the view. initBaseView reads the extras, sets the title, shows a
 * share button if asked, configures the view and its two clients, and then loads the page. The
 * back key walks the WebView history first. Only when there is no history left does onBackPressed
 * run, which may go on to the home or login screen.
 */
package com.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.android.activity.home.TabHostActivity;
import com.android.activity.login.LoginActivity;
import com.android.splash.AdverSingActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.UrlTools;

/**
 * 网页页面：extras title（标题，空时用网页标题）、url（相对地址拼接服务器地址）、
 * imgUrl（分享图片）、share（是否显示分享按钮）。
 * 从开屏广告进入（adverSingDetail）时，离开后按登录结果进入首页或登录页。
 */
@ContentViewInject(ContentViewId = R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private String mTitle;
	private String mUrl;
	private String mImgUrl;

	@Override
	public void initBaseView() {
		super.initBaseView();
		mWebView = getView(R.id.wv_content);
		mProgressBar = getView(R.id.pb_web);
		ImageButton share = getView(R.id.ib_share);

		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mUrl = UrlTools.getCommpleteAddress(intent.getStringExtra("url"));
		mImgUrl = intent.getStringExtra("imgUrl");
		// mTextTitle comes from the base class and may be null, so both title writes check it.
		if (mTextTitle != null) {
			mTextTitle.setText(mTitle);
		}
		if (intent.getBooleanExtra("share", false)) {
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share();
				}
			});
		}

		WebSettings settings = mWebView.getSettings();
		// JavaScript and DOM storage are turned on for pages that need them; wide viewport with
		// overview mode fits the page width to the screen.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each requested URL in the same view and returning true keeps links
				// inside this screen.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page's own title is used only when no title extra was given, so an explicit
				// title is never overwritten.
				if (TextUtils.isEmpty(mTitle) && mTextTitle != null) {
					mTextTitle.setText(title);
				}
			}
		});
		// With an empty URL nothing is loaded and the view stays blank.
		if (!TextUtils.isEmpty(mUrl)) {
			mWebView.loadUrl(mUrl);
		}
	}

	/** 以系统分享发送标题和链接 */
	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		// Example: title "A" and URL "u" give the text "A u"; with no title the text is just "u".
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(mTitle) ? mUrl : mTitle + " " + mUrl);
		if (!TextUtils.isEmpty(mImgUrl)) {
			// The image link goes under the custom key "imgUrl", next to the standard subject and
			// text extras.
			intent.putExtra("imgUrl", mImgUrl);
		}
		startActivity(Intent.createChooser(intent, "分享"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history while there is any and consumes the key; otherwise the
		// default handling leads to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// 从开屏广告进入：返回时进入首页（已登录）或登录页
		if (getIntent().getBooleanExtra("adverSingDetail", false)) {
			boolean isLoginSuccess = getIntent().getBooleanExtra(AdverSingActivity.IS_LOGIN_SUCCESS, false);
			// The next screen is started before super.onBackPressed finishes this one, so it takes
			// this screen's place.
			startActivity(new Intent(this, isLoginSuccess ? TabHostActivity.class : LoginActivity.class));
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			// The WebView is destroyed before super.onDestroy so its resources go with the
			// activity.
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
