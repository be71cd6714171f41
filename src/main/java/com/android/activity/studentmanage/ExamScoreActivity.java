/*
 * Shows one class's scores for one exam type, optionally narrowed to one subject. onCreate reads
 * the class, title and type from the launching Intent, and initView also reads the subject. Two
 * independent requests then start: one fetches the score list and fills the ListView through
 * ExamScoreAdapter under a header row; the other fetches per-class scores and shows them as a
 * bitmap that GraphicsUtil draws into the image view. Both requests read the same class, type and
 * subject fields.
 */
package com.android.activity.studentmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.adapter.ExamScoreAdapter;
import com.android.bean.ExamScoreBean;
import com.android.bean.GetExamScoreWithClassBean;
import com.android.http.request.ExamScoreReq;
import com.android.http.request.GetExamScoreWithClassReq;
import com.android.model.ExamScoreInfo;
import com.android.model.GetExamScoreWithClassInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.GraphicsUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

/**
 * 考试成绩曲线图
 */
public class ExamScoreActivity extends BaseActivity {
	/**
	 * Receives the chart bitmap once the per-class score request succeeds.
	 */
	private ImageView mImageView;
	private ArrayList<ExamScoreInfo> mList;
	private ListView mListView;
	private String classId;
	/**
	 * Result of the chart request; passed whole to GraphicsUtil.getCurve to build the bitmap.
	 */
	private ArrayList<GetExamScoreWithClassInfo> mList1;
	private String subjectId;
	private String typeId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_score_activity);
		classId = getIntent().getStringExtra("classId");
		String titleName = getIntent().getStringExtra("titleName");
		typeId = getIntent().getStringExtra("typeId");
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHAT,this);
		eb.setTitle(titleName);
		
		// initView must run before the two requests because it sets subjectId, which both of them
		// read; otherwise the subject filter would be silently left off.
		initView();
		
		// The two requests start back to back; their callbacks may arrive in either order, which
		// is harmless because each one updates a different view.
		getExamScore();
		getScoreCharBar();
	}
	
	private void initView() {
		mListView = (ListView) findViewById(R.id.student_score_list);
		mImageView = (ImageView) findViewById(R.id.img_column);
		subjectId = getIntent().getStringExtra("subjectId");
	}
	
	/**
	 * 获取成绩曲线图
	 */
	private void getScoreCharBar() {
		GetExamScoreWithClassReq req = new GetExamScoreWithClassReq();
		req.classId = classId;
		req.examType = typeId;
		// The subject filter is set only when the launching screen passed one; otherwise the
		// request field keeps its default value.
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		new DoNetWork(this, mHttpConfig, GetExamScoreWithClassBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						// On failure the image view is left unchanged.
						if (isSuc) {
							GetExamScoreWithClassBean mExamScoreBean = (GetExamScoreWithClassBean) obj;
							mList1 = mExamScoreBean.getResult();
							mImageView.setImageBitmap(new GraphicsUtil().getCurve(ExamScoreActivity.this, mList1));
						}
					}
				}).request(true);
	}

	/**
	 * 获取考试成绩列表
	 */
	private void getExamScore() {
		ExamScoreReq req = new ExamScoreReq();
		req.classId = classId;
		req.examType = typeId;
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		new DoNetWork(this, mHttpConfig, ExamScoreBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ExamScoreBean mExamScoreBean = (ExamScoreBean) obj;
							mList = mExamScoreBean.getResult();
							getData();
						}
					}
				}).request(true);
	}

	/**
	 * Attaches the inflated column header before setting the adapter, since older Android versions
	 * only accept header views added before setAdapter. The adapter also gets the type, class and
	 * subject ids along with the score list.
	 */
	private void getData() {
		View listHead = LayoutInflater.from(this).inflate(R.layout.score_list_head, null);
		mListView.addHeaderView(listHead);
		ExamScoreAdapter adapter = new ExamScoreAdapter(this, mList, typeId, classId, subjectId);
		mListView.setAdapter(adapter);
	}
}
