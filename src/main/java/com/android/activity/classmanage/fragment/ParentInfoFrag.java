/*
 * Shows the class's students in a ListView backed by ParentInfoListAdapter. It reads them from the
 * ClassDetailInfoModel passed in the fragment arguments. The view is inflated and filled once,
 * then kept in mStubView and returned again when the fragment's view is recreated.
 */
package com.android.activity.classmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.activity.classmanage.adapter.ParentInfoListAdapter;
import com.android.activity.classmanage.model.ClassDetailInfoModel;
import com.android.activity.classmanage.model.StudentInfo;
import com.velsavo.android.R;

import java.util.List;

/**
 * 功能: 学生及家长信息界面
 */
public class ParentInfoFrag extends Fragment {

	private View mStubView;
	private List<StudentInfo> mlist;
	private ListView parentInfoListView;
	private ParentInfoListAdapter mParentInfoListAdapter;

	public ParentInfoFrag() {
		super();
	}


	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// On later calls the cached view is detached from its old container first, because a View
		// with a parent cannot be added to another one (Android throws IllegalStateException).
		if (mStubView == null) {
			mStubView = inflater.inflate(R.layout.class_manage_parent_info_frag, container, false);
			initView();
			setData();
		} else {
			ViewGroup parent = (ViewGroup) mStubView.getParent();
			if (parent != null) {
				parent.removeView(mStubView);
			}
		}

		return mStubView;
	}

	private void initView() {

		// Requires a Serializable ClassDetailInfoModel under "classOfStudentModel" in the
		// arguments; without arguments this throws NullPointerException.
		mlist = ((ClassDetailInfoModel)getArguments().getSerializable("classOfStudentModel")).getStuInfo();;
		parentInfoListView = (ListView) mStubView
				.findViewById(R.id.parent_info_listview);
	}

	private void setData() {
		mParentInfoListAdapter = new ParentInfoListAdapter(getActivity());
		mParentInfoListAdapter.setList(mlist);
		parentInfoListView.setAdapter(mParentInfoListAdapter);
	}

}
