/*
 * Lists the class's teachers with TeacherInfoGridAdapter, taken from the ClassDetailInfoModel in
 * the fragment arguments. It reads the logged-in teacher's id from the host activity so the
 * adapter can mark that teacher's own row. The view is built once and cached; on recreation it is
 * detached from its old parent and returned.
 */
package com.android.activity.classmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.classmanage.ClassRelationInfoActivity;
import com.android.activity.classmanage.adapter.TeacherInfoGridAdapter;
import com.android.activity.classmanage.model.ClassDetailInfoModel;
import com.android.activity.classmanage.model.TeacherInfo2;
import com.velsavo.android.R;

import java.util.List;

/**
 * 功能: 老师信息界面
 */
public class TeacherInfoFrag extends Fragment {

	private View mStubView;
	private List<TeacherInfo2> mlist;
	private ListView teacherInfoGridView;
	private String teacherId;

	private TeacherInfoGridAdapter mTeacherInfoGridAdapter;

	public TeacherInfoFrag() {
		super();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		if (mStubView == null) {
			mStubView = inflater.inflate(R.layout.class_manage_teacher_info_frag, container, false);
			initView();
			setData();
			setLisener();
		} else if (mStubView.getParent() != null) {
			((ViewGroup) mStubView.getParent()).removeView(mStubView);
		}

		return mStubView;
	}

	private void initView() {
		// The teacher list comes from getTeaInfo() on the same "classOfStudentModel" argument the
		// other class fragments read.
		mlist = ((ClassDetailInfoModel)getArguments().getSerializable("classOfStudentModel")).getTeaInfo();;
		// The host activity must be a ClassRelationInfoActivity with a login record, or this cast
		// or lookup throws.
		teacherId = ((ClassRelationInfoActivity)getActivity()).app.getLoginInfo().getTeacherId();
		teacherInfoGridView = (ListView) mStubView
				.findViewById(R.id.class_manage_teacher_info_lv);
	}

	private void setData() {
		mTeacherInfoGridAdapter = new TeacherInfoGridAdapter(getActivity(), teacherId);
		mTeacherInfoGridAdapter.setList(mlist);
		teacherInfoGridView.setAdapter(mTeacherInfoGridAdapter);
	}

	/**
	 * The row click handler has an empty body; calling a teacher happens only through the call
	 * icon that the adapter wires up.
	 */
	private void setLisener() {
		teacherInfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});
	}

}
