/*
 * Shows a back-and-title bar headed 关于 and one line giving the app name plus the version. For
 * example, version 1.2.0 shows the name followed by " V1.2.0".
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 关于：应用名称与当前版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("关于");
		((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " V" + app.getVersionName());
	}
}
