/*
 * Lists the class's students with StudentInfoListAdapter, using the ClassDetailInfoModel from the
 * fragment arguments. Tapping a row opens StudentDetailActivity for that student. initView must
 * run before setData and setLisener, since both use mlist and the list view it sets up. All three
 * run only on first creation; later calls return the cached view.
 */
package com.android.activity.classmanage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.classmanage.StudentDetailActivity;
import com.android.activity.classmanage.adapter.StudentInfoListAdapter;
import com.android.activity.classmanage.model.ClassDetailInfoModel;
import com.android.activity.classmanage.model.StudentInfo;
import com.velsavo.android.R;

import java.io.Serializable;
import java.util.List;

/**
 * 功能: 学生信息界面
 */
public class StudentInfoFrag extends Fragment {

	private View mStubView;
	private List<StudentInfo> mlist;
	private ListView studentInfoListView;

	private StudentInfoListAdapter mStudentInfoListAdapter;
	private ClassDetailInfoModel classOfStudentModel;
	private String className;

	public StudentInfoFrag() {
		super();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		if (mStubView == null) {
			mStubView = inflater.inflate(R.layout.class_manage_student_info_frag, container, false);
			initView();
			setData();
			setLisener();
		} else {
			// Removing the cached view from its previous parent lets the fragment return it again
			// without Android rejecting a view that already has a parent.
			ViewGroup oldParent = (ViewGroup) mStubView.getParent();
			if (oldParent != null) {
				oldParent.removeView(mStubView);
			}
		}

		return mStubView;
	}

	private void initView() {
		// The same argument supplies both the class name and the student list, so it must be
		// present and of type ClassDetailInfoModel.
		classOfStudentModel=(ClassDetailInfoModel)getArguments().getSerializable("classOfStudentModel");
		className=classOfStudentModel.getClassName();
		mlist = classOfStudentModel.getStuInfo();
		studentInfoListView = (ListView) mStubView
				.findViewById(R.id.student_info_listview);
	}

	private void setData() {
		mStudentInfoListAdapter = new StudentInfoListAdapter(getActivity());
		mStudentInfoListAdapter.setList(mlist);
		studentInfoListView.setAdapter(mStudentInfoListAdapter);
	}

	/**
	 * A row tap sends the student under "parent" and the class name under "classname" to
	 * StudentDetailActivity.
	 */
	private void setLisener() {
		studentInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast to Serializable throws ClassCastException at tap time if StudentInfo is
				// not Serializable.
				bundle.putSerializable("parent", (Serializable) mlist.get(position));
				intent.putExtras(bundle);
				intent.putExtra("classname", className);
				intent.setClass(getActivity(), StudentDetailActivity.class);
				startActivity(intent);

			}
		});
	}

}
