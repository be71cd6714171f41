/*
 * Rewrites its own launch intent before the web view base class reads it.
 */
package com.android.activity.message;

import com.android.activity.WebViewActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

/**
 * 系统消息详情：extra "url" 为消息 id，显示该消息的详情网页
 */
@ContentViewInject(ContentViewId = R.layout.activity_web_view)
public class SystemInfoActivity extends WebViewActivity {

	@Override
	public void initBaseView() {
		// The incoming url extra holds a message id. For example, 42 becomes
		// ijinbu/systemMessage/webappDetails/42. The extras must be replaced before
		// super.initBaseView runs.
		String id = getIntent().getStringExtra("url");
		getIntent().putExtra("title", "消息详情");
		getIntent().putExtra("url", "ijinbu/systemMessage/webappDetails/" + id);
		super.initBaseView();
	}
}
