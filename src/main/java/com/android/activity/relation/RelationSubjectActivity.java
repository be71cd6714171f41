/*
 * Shows a subject-choosing screen under a back-and-title header and hands the text of the yuwen
 * view back to the calling screen when that view is tapped.
 */
package com.android.activity.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class RelationSubjectActivity extends BaseActivity {

	private ListView subjectlist;
	private TextView nodata;
	private TextView yuwen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_subject_name);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this)
				.setTitle(getResources().getString(R.string.relation_name));
		// Views must be looked up before onClick() runs, because the listener is attached to the
		// yuwen field that initView() fills.
		initView();
		onClick();
	}

	private void initView() {
		subjectlist = (ListView) findViewById(R.id.relation_list);
		nodata = (TextView) findViewById(R.id.relationnotdata);
		yuwen = (TextView) findViewById(R.id.yuwen);
	}

	private void onClick() {
		yuwen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", yuwen.getText().toString());
				// The caller reads the chosen subject from the "flag" extra of this RESULT_OK
				// reply, and finish() returns control to it at once.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
