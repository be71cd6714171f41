/*
 * Binds each ClassInfo to a class card showing its name, its total, boy and girl counts, and up to
 * two teacher slots with avatar, name and subject. Views are recycled through a GradeHolder stored
 * as the view tag. setSeclection records the one position whose card gets the focus background and
 * redraws the grid. The teacher count picks the layout: none hides both slots, one shows the
 * first, two or more show both, and three or more also show the load_more row.
 */
package com.android.activity.classmanage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.classmanage.model.ClassInfo;
import com.android.activity.classmanage.model.TeacherInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 班级列表 adapter
 */
public class ClassManageAdapter extends ArrayListAdapter<ClassInfo> {
	private Activity mContext;
	private String teacherId;
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	/**
	 * Shared by every avatar load. Images are cached in memory and on disk, and the default head
	 * icon appears for an empty address or a failed load.
	 */
	private DisplayImageOptions mDefaultOptions;
	/**
	 * Position of the highlighted card. The value -1 matches no position, so nothing is
	 * highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;

	public ClassManageAdapter(Activity context, String teacherId) {
		super(context);
		this.teacherId = teacherId;
		this.mContext = context;
		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
	}

	/**
	 * Called from the activity's item click. notifyDataSetChanged redraws the grid, so the old
	 * card loses the focus background and the new one gains it.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeHolder holder = null;
		// A recycled view is reused only if it carries a holder. Otherwise a new item is inflated
		// and its child views are looked up once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (GradeHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.class_manage_grid_item, null);
			holder = new GradeHolder();
			holder.mGradeName = (TextView) convertView
					.findViewById(R.id.tv_grade_name);
			holder.studentNum = (TextView) convertView
					.findViewById(R.id.tv_student_num); // 学生总数
			holder.manNum = (TextView) convertView.findViewById(R.id.tv_gender_num); // 男生
			holder.ladyNum = (TextView) convertView.findViewById(R.id.tv_lady_num); // 女生
			holder.teacherOne = (CircleImageView) convertView
					.findViewById(R.id.iv_teacher);
			holder.teacherTwo = (CircleImageView) convertView
					.findViewById(R.id.iv_teacher_two);
			holder.teaNameOne = (TextView) convertView
					.findViewById(R.id.tv_teacher_name);
			holder.subOne = (TextView) convertView
					.findViewById(R.id.tv_subject);
			holder.teaNameTwo = (TextView) convertView
					.findViewById(R.id.tv_teacher_name_two);
			holder.subTwo = (TextView) convertView
					.findViewById(R.id.tv_subject_two);
			holder.isHead = (TextView) convertView.findViewById(R.id.tv_ttt);
			holder.rl_teacherOne = (RelativeLayout) convertView.findViewById(R.id.rl_teacher_one);
			holder.rl_teacherTwo = (RelativeLayout) convertView.findViewById(R.id.rl_teacher_two);
			holder.load_more = (RelativeLayout) convertView.findViewById(R.id.rl_teacher_three);

			convertView.setTag(holder);
		}

		ClassInfo obj = null;
		try {
			// A position past the list's end, or a null list, makes this method return null
			// instead of a view.
			obj = mList.get(position);
		} catch (Exception e) {
			return null;
		}

		holder.mGradeName.setText(obj.getClassName());
		holder.studentNum.setText(obj.getTotalNum()+"");
		holder.manNum.setText(obj.getBoyNum()+"");
		holder.ladyNum.setText(obj.getGrilNum()+"");

		// Every card sets its background here, so a recycled view never keeps the highlight of the
		// card it showed before.
		if (clickTemp == position) {
			convertView
					.setBackgroundResource(R.drawable.classmanage_corners_bg_focus);
		} else {
			convertView
					.setBackgroundResource(R.drawable.classmanage_corners_bg_normal);
		}
		
		if(obj.getTeaInfoList().size()==0){
			holder.rl_teacherOne.setVisibility(View.GONE);
			holder.rl_teacherTwo.setVisibility(View.GONE);
		}else if (obj.getTeaInfoList().size()==1) {
			holder.rl_teacherOne.setVisibility(View.VISIBLE);
			holder.rl_teacherTwo.setVisibility(View.GONE);
			holder.load_more.setVisibility(View.GONE);
			if (obj.getTeaInfoList().get(0).getIsHeadTea()
					.equals("1")) {
				holder.isHead.setVisibility(View.VISIBLE);
			} else {
				holder.isHead.setVisibility(View.GONE);
			}

			if (obj.getTeaInfoList().get(0).getTeaId()
					.equals(teacherId)) {
				holder.teaNameOne.setText("我");
			} else {
				holder.teaNameOne.setText(obj
						.getTeaInfoList().get(0).getTeaName());
			}
			holder.subOne.setText(obj.getTeaInfoList()
					.get(0).getSubjectName());
			// Each image path goes through Tools.getCommpleteAddress first.
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(obj.getTeaInfoList().get(0).getOperImg()),
					holder.teacherOne, mDefaultOptions);
		}else {
			// Only indexes 0 and 1 are drawn; any further teachers do not appear on the card.
			holder.rl_teacherOne.setVisibility(View.VISIBLE);
			holder.rl_teacherTwo.setVisibility(View.VISIBLE);
			if (obj.getTeaInfoList().get(0).getTeaId()
					.equals(teacherId)) {
				holder.teaNameOne.setText("我");
			} else {
				holder.teaNameOne.setText(obj
						.getTeaInfoList().get(0).getTeaName());
			}
			holder.subOne.setText(obj.getTeaInfoList()
					.get(0).getSubjectName());
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(obj.getTeaInfoList().get(0).getOperImg()),
					holder.teacherOne, mDefaultOptions);

			if (obj.getTeaInfoList().get(1).getTeaId()
					.equals(teacherId)) {
				holder.teaNameTwo.setText("我");
			} else {
				holder.teaNameTwo.setText(obj
						.getTeaInfoList().get(1).getTeaName());
			}
			holder.subTwo.setText(obj.getTeaInfoList()
					.get(1).getSubjectName());
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(obj.getTeaInfoList().get(1).getOperImg()),
					holder.teacherTwo, mDefaultOptions);
			
			// As in the one-teacher branch, the head-teacher label follows the first teacher only.
			if (obj.getTeaInfoList().get(0).getIsHeadTea()
					.equals("1")) {
				holder.isHead.setVisibility(View.VISIBLE);
			} else {
				holder.isHead.setVisibility(View.GONE);
			}
		}
		// Example: four teachers fill both slots and show load_more, while exactly two teachers
		// hide it.
		if(obj.getTeaInfoList().size()<3){
			holder.load_more.setVisibility(View.GONE);
		}else{
			holder.load_more.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds a card's child views so that getView looks them up only when it inflates a new item.
	 */
	public final class GradeHolder {
		private TextView mGradeName, // 年级
				studentNum,// 学生总数
				manNum,// 男生
				ladyNum,// 女生
				teaNameOne, // 教师名称
				teaNameTwo, // 教师名称
				subOne,// 学科
				subTwo,// 学科
				isHead;//班主任
		private CircleImageView teacherOne,teacherTwo;
		private RelativeLayout rl_teacherOne,rl_teacherTwo,load_more;
	}
}
