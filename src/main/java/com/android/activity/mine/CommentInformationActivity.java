/*
 * Screen that shows a layout under a header bar in back-and-title style, titled from a string
 * resource; its view setup and click methods are empty, so it shows only the static layout.
 */
package com.android.activity.mine;

import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;

//评论信息
public class CommentInformationActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentinformation_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        EduBar eb=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.min_cominformationes));
		initView();
		onClick();
	}
	//点击事件
	private void onClick() {

	}
	//控件管理
	private void initView() {
		

	}
}
