/*
 * Shows one student's sign-in records for a given time. initBaseView reads the student id, the
 * time and a serialized StudentClassAccessInfoBean from the intent and finds the views.
 * initBaseData then sends GetStudentSignNoteReq. On a successful, non-null reply, the header is
 * filled from the intent's student info and the list from the reply's datas.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.StudentSignTrackAdapter;
import com.android.activity.attendance.model.StudentClassAccessInfoBean;
import com.android.activity.attendance.model.StudentSignTrackResultBean;
import com.android.http.reply.GetStudentSignNoteReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.widget.UnScrollListView;

/**
 * 学生签到轨迹
 */
@SuppressWarnings("unused")
@ContentViewInject(ContentViewId = R.layout.activity_student_sign_track)
public class StudentSignTrackActivity extends BaseActivity {

	private Activity mActivity;
	private String studentId;
	private String time;
	private StudentClassAccessInfoBean studentInfo;
	private ImageButton ibBack;
	private CircleImageView civIcon;
	private TextView tvName;
	private TextView tvCard;
	private TextView tvTime;
	private UnScrollListView listview;

	private StudentSignTrackAdapter adapter;

	@Override
	public void initBaseView() {
		mActivity = this;
		studentId = getIntent().getStringExtra("studentId");
		time = getIntent().getStringExtra("time");
		// The header details come from this extra, not from the server reply.
		studentInfo = (StudentClassAccessInfoBean) getIntent().getSerializableExtra("info");
		ibBack = (ImageButton) getView(R.id.ib_back);
		listview = (UnScrollListView) getView(R.id.listview);

		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StudentSignTrackActivity.this.onBackPressed();
			}
		});

		civIcon = (CircleImageView) findViewById(R.id.civ_icon);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCard = (TextView) findViewById(R.id.tv_card);
		tvTime = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	public void initBaseData() {
		getData();
	}

	private void getData() {
		GetStudentSignNoteReq req = new GetStudentSignNoteReq();
		req.studentId = studentId;
		// The time string is sent as addTime and is also shown unchanged in the header.
		req.addTime = time;
		new DoNetWork(mActivity, mHttpConfig, StudentSignTrackResultBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuc, Object result) {
				if (isSuc) {
					StudentSignTrackResultBean resultBean = (StudentSignTrackResultBean) result;
					if (resultBean != null) {
						// The header is filled only here, after a successful reply; UrlTools
						// expands the photo path to a full address.
						ImageLoaderUtil.displayHead(UrlTools.getCommpleteAddress(studentInfo.getStudentPhoto()),
								civIcon);
						tvName.setText(studentInfo.getStudentName());
						tvCard.setText("学号:" + studentInfo.getStudentNo());
						tvTime.setText(time);
						// Rows come from resultBean.getResult().getDatas(), and each load builds a
						// new adapter that replaces the earlier one.
						adapter = new StudentSignTrackAdapter(mActivity, resultBean.getResult().getDatas());
						listview.setAdapter(adapter);
					}
				}
			}
		}).request("加载中~");
	}
}
