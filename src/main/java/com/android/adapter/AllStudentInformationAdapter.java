/*
 * Builds a letter-grouped, expandable list of students for one of several screens, chosen by the
 * type code passed to the constructor. The constructor copies each record from the given result
 * bean into an AllIteamstate, then sort() loads those items into an AssortPinyinList. Its groups
 * become the list groups and each group's members become the children. getChildView binds name and
 * study id and, depending on flag, a meeting marker, a checkbox, an appraisal dot or a score.
 * PersonFilter narrows the items by prefix, regroups them in the same AssortPinyinList and reports
 * the new group count to the hosting activity, so the activity type must match the flag.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.AppointStudentInfoActivity;
import com.android.activity.ChooseContactActivity;
import com.android.bean.AppoinStudentInfoBean;
import com.android.bean.DayPerforInfoBean;
import com.android.bean.ExamScoreBean;
import com.android.bean.GetStudentFeedbackBean;
import com.android.model.AllIteamstate;
import com.android.model.AppointStudentInfo;
import com.android.model.DayPerforInfo;
import com.android.model.ExamScoreInfo;
import com.android.model.GetStudentFeedbackInfo;
import com.android.org.pingyin.LanguageComparator_CN;
import com.android.org.pingyin.LanguageComparator_EN;
import com.android.pinyin.AssortPinyinList;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AllStudentInformationAdapter extends BaseExpandableListAdapter
		implements Filterable {

	private AppoinStudentInfoBean studentInfobean;
	private ArrayList<AppointStudentInfo> arrs;
	/**
	 * Scratch reference reused by the constructor loops; each iteration assigns a fresh object, so
	 * it only holds the last item built.
	 */
	private AllIteamstate all;
	private Context mContext;
	private DayPerforInfoBean dayperforInfobean;
	private ArrayList<DayPerforInfo> arrdapers;
	private ExamScoreBean examscoreInfobean;
	private ArrayList<ExamScoreInfo> examarrdaper;
	/**
	 * Screen type fixed at construction; it selects the bean cast in the constructor, which views
	 * getChildView looks up and fills, and which activity PersonFilter reports to.
	 */
	private int flag;
	/**
	 * Full unfiltered item list; getFilter hands this same list to PersonFilter, and
	 * publishResults compares against its size to tell whether a filter is active.
	 */
	private List<AllIteamstate> arrname;
	/**
	 * Static, so one map is shared by every instance; each constructor replaces it with an empty
	 * map, and only flag 2 fills it through initDate.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Holds the grouped, sorted items; every group and child lookup in this adapter reads from its
	 * hash list.
	 */
	private AssortPinyinList assort = new AssortPinyinList();
	private AppointStudentInfoActivity appointstudentContext;
	private ChooseContactActivity chooseContext;
	private GetStudentFeedbackBean getstudentfeedbackbean;
	private ArrayList<GetStudentFeedbackInfo> feedbackarrdaper;
	// 汉字转换成拼音的类
	private LanguageComparator_CN cnSort = new LanguageComparator_CN();
	// 汉字转换成拼音的英文字符串的类
	private LanguageComparator_EN enSort = new LanguageComparator_EN();

	/**
	 * classbean must be the bean matching type (AppoinStudentInfoBean for 1 and 2,
	 * DayPerforInfoBean for 3 and 4, ExamScoreBean for 5, GetStudentFeedbackBean for 6), or the
	 * cast throws ClassCastException; any other type leaves arrname empty.
	 */
	public AllStudentInformationAdapter(Activity context, Object classbean,
			int type) {
		this.mContext = context;
		this.flag = type;
		arrname = new ArrayList<AllIteamstate>();
		isSelected = new HashMap<Integer, Boolean>();
		switch (flag) {
		case 1:// 约见学生
			this.studentInfobean = (AppoinStudentInfoBean) classbean;
			arrs = studentInfobean.getResult();
			for (int i = 0; i < arrs.size(); i++) {
				all = new AllIteamstate();
				all.setName(arrs.get(i).getName());
				all.setStudentId(arrs.get(i).getStudyId());
				all.setId(arrs.get(i).getId());
				all.setIsAppointment(arrs.get(i).getIsAppointment());
				arrname.add(all);
			}
			break;
		case 2:// 选择联系人
			this.studentInfobean = (AppoinStudentInfoBean) classbean;
			arrs = studentInfobean.getResult();
			for (int i = 0; i < arrs.size(); i++) {
				all = new AllIteamstate();
				all.setName(arrs.get(i).getName());
				all.setStudentId(arrs.get(i).getStudyId());
				all.setId(arrs.get(i).getId());
				all.setIsAppointment(arrs.get(i).getIsAppointment());
				arrname.add(all);
			}
			initDate();
			break;

		case 3: // 日常表现
			this.dayperforInfobean = (DayPerforInfoBean) classbean;
			arrdapers = dayperforInfobean.getResult();
			for (int i = 0; i < arrdapers.size(); i++) {
				all = new AllIteamstate();
				all.setName(arrdapers.get(i).getName());
				all.setStudentId(arrdapers.get(i).getStudyId());
				all.setAppraise(arrdapers.get(i).getAppraise());
				arrname.add(all);
			}
			break;
		// Same copy as flag 3; the two flags differ only in which views getChildView shows.
		case 4:
			this.dayperforInfobean = (DayPerforInfoBean) classbean;
			arrdapers = dayperforInfobean.getResult();
			for (int i = 0; i < arrdapers.size(); i++) {
				all = new AllIteamstate();
				all.setName(arrdapers.get(i).getName());
				all.setStudentId(arrdapers.get(i).getStudyId());
				all.setAppraise(arrdapers.get(i).getAppraise());
				arrname.add(all);
			}
			break;
		case 5:// 考试信息
			this.examscoreInfobean = (ExamScoreBean) classbean;
			examarrdaper = examscoreInfobean.getResult();
			for (int i = 0; i < examarrdaper.size(); i++) {
				all = new AllIteamstate();
				all.setName(examarrdaper.get(i).getName());
				all.setStudentId(examarrdaper.get(i).getStudyId());
				// A score of "-1" is stored as a fixed text label instead of a number; any other
				// score is turned into text by concatenation, so a null score becomes "null".
				if ("-1".equals(examarrdaper.get(i).getScore())) {
					all.setScore("缺考");
				} else {
					all.setScore(examarrdaper.get(i).getScore() + "");
				}
				arrname.add(all);
			}
			break;
		case 6:// 反馈信息
			this.getstudentfeedbackbean = (GetStudentFeedbackBean) classbean;
			feedbackarrdaper = getstudentfeedbackbean.getResult();
			// Feedback items carry only name and study id; getChildView adds no extra view for
			// flag 6.
			for (int i = 0; i < feedbackarrdaper.size(); i++) {
				all = new AllIteamstate();
				all.setName(feedbackarrdaper.get(i).getName());
				all.setStudentId(feedbackarrdaper.get(i).getStudyId());
				arrname.add(all);
			}
			break;
		default:
			break;
		}

		// Groups and orders the items once here; the filter calls sort again after clearing.
		sort(arrname);

	}

	/**
	 * Adds every item to the assort hash list, orders its keys with enSort, then orders the
	 * members of each group with cnSort. It only adds and never clears, so callers rebuilding the
	 * grouping must clear the hash list first, as publishResults does.
	 */
	private void sort(List<AllIteamstate> name) {
		for (int i = 0; i < name.size(); i++) {
			assort.getHashList().add(name.get(i));

		}
		// 按照26个字母顺序
		assort.getHashList().sortKeyComparator(enSort);

		// length is read once after the key sort; sorting inside a group does not change the group
		// count.
		for (int i = 0, length = assort.getHashList().size(); i < length; i++) {
			// 按拼音重排
			Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
		}
	}

	/**
	 * Returns the live grouping, so callers see the changes that filtering makes.
	 */
	public AssortPinyinList getAssort() {
		return this.assort;
	}

	/**
	 * Counts the raw result list, not the grouped items; the expandable list sizes itself from
	 * getGroupCount and getChildrenCount.
	 */
	public int getCount() {
		return arrs.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Positions refer to the sorted, possibly filtered grouping in the assort hash list, not to
	 * arrname.
	 */
	@Override
	public View getChildView(final int groupposition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		InformationHolder mInformationHolder;
		// A recycled row is reused only if it carries a holder. The flag-specific holder field is
		// filled only when a row is inflated, so rows from this adapter have the field their flag
		// needs and the other fields stay null.
		if (convertView != null && convertView.getTag() != null) {
		
			mInformationHolder = (InformationHolder) convertView.getTag();
		} else {
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.student_information, null);
			mInformationHolder = new InformationHolder();
			mInformationHolder.name = (TextView) convertView
					.findViewById(R.id.childname);
			mInformationHolder.studyId = (TextView) convertView
					.findViewById(R.id.studyId);

			switch (flag) {
			case 1:
				mInformationHolder.isContact = (ImageView) convertView
						.findViewById(R.id.iscount);
				break;
			case 2:
				mInformationHolder.choosebox = (CheckBox) convertView
						.findViewById(R.id.choseone);
				// Removing focus from the checkbox and id text lets taps on the row reach the
				// expandable list.
				mInformationHolder.choosebox.setFocusable(false);
				mInformationHolder.studyId.setFocusable(false);
				break;
			case 3:
				mInformationHolder.sstate = (TextView) convertView
						.findViewById(R.id.sstate);
				break;
			case 4:
				mInformationHolder.ssee = (TextView) convertView
						.findViewById(R.id.ssee);
				break;
			case 5:
				mInformationHolder.sreslut = (TextView) convertView
						.findViewById(R.id.student_reslut);
				break;
			}
			convertView.setTag(mInformationHolder);

		}

		// Every flag binds name and study id; flag 5 also binds the score text stored by the
		// constructor.
		if (flag == 1) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
		} else if (flag == 2) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
		} else if (flag == 3) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
		} else if (flag == 4) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
		} else if (flag == 5) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
			mInformationHolder.sreslut.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getScore()
					+ "");
		} else if (flag == 6) {
			mInformationHolder.name.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getName());
			mInformationHolder.studyId.setText(assort.getHashList()
					.getValueIndex(groupposition, childPosition).getStudentId());
		}

		if (flag == 1)// 显示约见标记
		{

			convertView.findViewById(R.id.iscount).setVisibility(View.VISIBLE);
		} else if (flag == 2) // 显示checkbox
		{

			// The click listener is set on each bind with this bind's positions, so a recycled
			// checkbox toggles the item it now shows. The checkbox and background then follow the
			// item's own check flag, not the recycled view's state.
			convertView.findViewById(R.id.choseone).setVisibility(View.VISIBLE);
			addListener(mInformationHolder, groupposition, childPosition,
					convertView);
			mInformationHolder.choosebox.setChecked(assort.getHashList()
					.getValueIndex(groupposition, childPosition).isIscheck());

			if (assort.getHashList().getValueIndex(groupposition, childPosition)
					.isIscheck())
				convertView.setBackgroundResource(R.color.background_littleblue);// 设置被选中颜色
			else
				convertView.setBackgroundResource(R.color.white);

		} else if (flag == 3)// 显示圆点
		{
			mInformationHolder.sstate.setVisibility(View.VISIBLE);
			mInformationHolder.sstate.setBackgroundResource(R.drawable.round1);
			// 按评价值显示对应的状态
			convertView.findViewById(R.id.smartstate).setVisibility(View.GONE);
			convertView.findViewById(R.id.smartstate1).setVisibility(View.GONE);
			convertView.findViewById(R.id.smartstate2).setVisibility(View.GONE);
			// With all three hidden above, exactly one is shown: appraise 1 shows smartstate, 2
			// shows smartstate1, and any other value, such as 0 or 3, shows smartstate2. Hiding
			// first keeps a recycled row from showing two states.
			if (assort.getHashList().getValueIndex(groupposition, childPosition)
					.getAppraise() == 1) {
				convertView.findViewById(R.id.smartstate).setVisibility(
						View.VISIBLE);

			} else if (assort.getHashList()
					.getValueIndex(groupposition, childPosition).getAppraise() == 2) {
				convertView.findViewById(R.id.smartstate1).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.smartstate2).setVisibility(
						View.VISIBLE);

			}
		} else if (flag == 4) {
			convertView.findViewById(R.id.ssee).setVisibility(View.VISIBLE);
			// 按评价值显示对应的状态
			convertView.findViewById(R.id.smartstate).setVisibility(View.GONE);
			convertView.findViewById(R.id.smartstate1).setVisibility(View.GONE);
			convertView.findViewById(R.id.smartstate2).setVisibility(View.GONE);
			// Same appraisal mapping as flag 3, shown next to ssee instead of the round sstate
			// dot.
			if (assort.getHashList().getValueIndex(groupposition, childPosition)
					.getAppraise() == 1) {
				convertView.findViewById(R.id.smartstate).setVisibility(
						View.VISIBLE);

			} else if (assort.getHashList()
					.getValueIndex(groupposition, childPosition).getAppraise() == 2) {
				convertView.findViewById(R.id.smartstate1).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.smartstate2).setVisibility(
						View.VISIBLE);

			}

		} else if (flag == 5) {
			convertView.findViewById(R.id.student_reslut).setVisibility(
					View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Only name and studyId are filled for every flag; each other field is set only for the flag
	 * that uses it.
	 */
	public final class InformationHolder {
		private TextView name; // 学生姓名
		private TextView studyId; // 学号
		private ImageView isContact; // 约见标记
		private CheckBox choosebox; // check
		private TextView sstate; // 状态
		private TextView sreslut; // 成绩
		private TextView ssee;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Number of members in the group at this index of the assort hash list.
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's member list itself.
		return assort.getHashList().getValueListIndex(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Group rows are recycled without a tag; only the header text is rebound.
		if (convertView == null) {
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.list_group_item, null);
			// A clickable header consumes its own taps, so tapping it does not toggle the group
			// through the list.
			convertView.setClickable(true);
		}
		final TextView textView = (TextView) convertView
				.findViewById(R.id.sname);
		// The header shows assort.getFirstChar of the group's first member's name, so every group
		// shown must have at least one child.
		textView.setText(assort.getFirstChar(assort.getHashList()
				.getValueIndex(groupPosition, 0).getName()));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Static accessors over the map shared by all instances; initDate fills it through the getter.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AllStudentInformationAdapter.isSelected = isSelected;
	}

	/**
	 * 初始化checkbox
	 */
	private void initDate() {
		// Marks keys 0 to arrs.size() - 1 as unselected; the keys are positions in the unsorted
		// result list.
		for (int i = 0; i < arrs.size(); i++) {
			getIsSelected().put(i, false);

		}

	}

	/**
	 * Created on the first getFilter call and reused afterwards.
	 */
	private PersonFilter filter;// 自定义过滤器

	// 重写Filterable接口的方法
	@Override
	public Filter getFilter() {

		if (filter == null) {
			// Passes the live arrname list, so the filter always searches the full unfiltered set.
			filter = new PersonFilter(arrname);
		}
		return filter;
	}

	/**
	 * 自定义一个过滤器
	 */
	private class PersonFilter extends Filter {
		// 存放原来的数据
		private List<AllIteamstate> original;

		public PersonFilter(List<AllIteamstate> arrname) {
			this.original = arrname;
		}

		// 过滤规则定义
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// 没有过滤的内容，则使用原内容
			if (constraint == null || constraint.length() == 0) {
				results.values = original;
				results.count = original.size();
			} else {

				// Null or empty text returns the full list. Otherwise an item passes if its name,
				// its study id or the String.valueOf text of its appointment value starts with the
				// text, ignoring case. For example, "ab" keeps study id "AB12" and name "Abc" but
				// drops "cab".
				ArrayList<AllIteamstate> mList = new ArrayList<AllIteamstate>();
				for (AllIteamstate p : original) {
					// 名字、学号或约见状态以输入内容开头的过滤出来
					if (p.getName()
							.toUpperCase()
							.startsWith(constraint.toString().toUpperCase()) || p.getStudentId()
							.toUpperCase()
							.startsWith(constraint.toString().toUpperCase())||new String(
									new StringBuilder(String.valueOf(p.getIsAppointment()))
											.toString()).toUpperCase().startsWith(
													constraint.toString().toUpperCase())  ) {
						mList.add(p);

					}
				}
				results.values = mList;
				results.count = mList.size();
			}

			return results;
		}

		// 用过滤结果重新分组排序并刷新列表
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			ArrayList<AllIteamstate> personList = new ArrayList<AllIteamstate>();
			List<AllIteamstate> arrname = (List<AllIteamstate>) results.values; // 获取过滤的结果
		
			// A result smaller than the full list means a filter is active, so only the matches
			// are regrouped; otherwise the full list is regrouped. In both cases the hash list is
			// cleared first because sort only appends.
			if (arrname.size() < AllStudentInformationAdapter .this.arrname
					.size()) {
				assort.getHashList().clear();// 必须先清空排好的列表
				sort(arrname); // 对筛选后的学生重新排序
			} else {
				assort.getHashList().clear();// 必须先清空排好的列表
				sort(AllStudentInformationAdapter .this.arrname);
			}	
			// Refreshes the list, then reports the new group count to the host. Flags 2, 5 and 6
			// need a ChooseContactActivity and every other flag needs an
			// AppointStudentInfoActivity, or the cast throws ClassCastException.
			notifyDataSetChanged();
			// 改变字母筛选个数
			if (flag != 2 && flag != 5 && flag != 6) {
				appointstudentContext = (AppointStudentInfoActivity) mContext;
				appointstudentContext
						.letterDisplay(assort.getHashList().size());

			} else {
				chooseContext = (ChooseContactActivity) mContext;
				chooseContext.letterDisplay(assort.getHashList().size());
			}
		}
	}

	/**
	 * 选择联系人时候单选时设置点击事件
	 */
	private void addListener(final InformationHolder mInformationHolder,
			final int groupposition, final int childPosition,
			final View convertView) {
		// Toggles the item's check flag and paints the row light blue when checked or white when
		// cleared. It then calls changeCheckAll on the ChooseContactActivity, passing true on
		// check and false on uncheck, so mContext must be that activity.
		mInformationHolder.choosebox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!assort.getHashList()
						.getValueIndex(groupposition, childPosition)
						.isIscheck()) {
					assort.getHashList()
							.getValueIndex(groupposition, childPosition)
							.setIscheck(true);
					convertView.setBackgroundResource(R.color.background_littleblue);
					((ChooseContactActivity) mContext).changeCheckAll(true);
				} else {
					assort.getHashList()
							.getValueIndex(groupposition, childPosition)
							.setIscheck(false);
					convertView.setBackgroundResource(R.color.white);
					((ChooseContactActivity) mContext).changeCheckAll(false);
				}

			}
		});

	}

	/**
	 *全选设置
	 */
	public void checkAll(int pos) {
		// Sets the check flag on the first arrs.size() entries of arrname; nothing is redrawn
		// here, so the caller must refresh the list to show it.
		for (int i = 0; i < arrs.size(); i++) {
			this.arrname.get(i).setIscheck(true);
		}

	}

	/**
	 * 取消全选设置
	 */
	public void cancelAll(int pos) {
		// Clears the check flag over the same range as checkAll, again without redrawing.
		for (int i = 0; i < arrs.size(); i++) {
			this.arrname.get(i).setIscheck(false);
		}

	}

}
