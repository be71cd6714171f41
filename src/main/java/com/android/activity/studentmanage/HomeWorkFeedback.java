/*
 * Shows one published homework and offers a button to check its feedback by class. The homework
 * arrives as a JSON extra and is passed unchanged to ViewHomeWork, which runs as an embedded child
 * activity whose window is added into the container view. The same JSON goes to
 * ChooseNewClassActivity in mode 6 when the feedback button is pressed.
 */
package com.android.activity.studentmanage;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.ViewHomeWork;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 已发布的作业本及反馈情况
 */
public class HomeWorkFeedback extends ActivityGroup {
	private ViewGroup container;
	private Button feedback;
	private String json;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_feedback);
		container = (ViewGroup) findViewById(R.id.container);
		json = getIntent().getStringExtra("json");
		
		Gson gson = new Gson();
		HomeWorkInfo info = gson.fromJson(json, new TypeToken<HomeWorkInfo>(){}.getType());
		info.getClassName();
		
		Intent intent = new Intent(this, ViewHomeWork.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// ViewHomeWork receives the same JSON string and the header layout to inflate.
		intent.putExtra("json", json);
		intent.putExtra("head", R.layout.header_page);
		// The local activity manager starts the child under the id "Module1" and returns its
		// Window; only that window's decor view is placed in the container.
		container.addView(getLocalActivityManager()
				.startActivity("Module1", intent).getDecorView());
		
		feedback = (Button) findViewById(R.id.feedback);
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ChooseNewClassActivity.class);
				// Mode 6 with the homework JSON, passed under "classJson", tells the class picker
				// which homework's feedback to show.
				intent.putExtra("type", 6);
				intent.putExtra("title", "选择班级");
				intent.putExtra("classJson",json);
				startActivity(intent);
			}
		});
	}
	
}
