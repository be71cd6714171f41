/*
 * Shows a class's seating chart as a grid and lets the user pick seats, then returns the picked
 * seats to the calling screen. onCreate reads the class and any earlier picks from the intent, and
 * initView starts a network request whose first result goes to initSeat, which builds the grid
 * with fillSeatView and wires up each seat. The selection lives in checkInfo and changes as seats,
 * column headers or the select-all row are used. After each change, updateCheckView works out the
 * select-all and per-column check marks again from checkInfo and the seat views. The confirm
 * button sends checkInfo back together with the group and child positions it was given.
 */
package com.android.activity.newnotice.classnotice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeat;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatBean;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.http.reply.ClassNoticeObjectSeatReq;
import com.android.util.Tools;
import com.android.view.SeatTextView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 座位选择
 */
public class ChooseSeatActivity extends BaseActivity {
	private EduBar eb;
	private TextView tvSure;
	protected LinearLayout container;

	/**
	 * Number of seat rows, taken from the server's max row; container child k (k ≥ 1) shows row
	 * number row - k + 1.
	 */
	private int row;
	/**
	 * Largest zero-based seat column seen; it stays -1 until seats are read, which makes the grid
	 * fall back to eight columns.
	 */
	private int column = -1;
	private RadioButton mCheckAll;
	private RelativeLayout rlCheck;
	private ScrollView mScrollView;
	/**
	 * Positions read from the caller's intent and handed back unchanged with the result.
	 */
	private int parentIndex;
	private int childIndex;
	private String className;
	private String classId;

	/**
	 * Grid position of one seat: x is its zero-based seat row counted from the top, and y is its
	 * child index within that row.
	 */
	public class Corr {
		public int x;
		public int y;
	}

	/**
	 * Holds one Corr for each seat placed by initSeat.
	 */
	protected List<Corr> corrs = new ArrayList<Corr>();


	/**
	 * Seats currently picked, matched by id; confirm returns this list.
	 */
	private List<ClassObjectSeatInfo> checkInfo = new ArrayList<ClassObjectSeatInfo>();
	/**
	 * Every seat in the chart, set when the server data arrives and empty until then.
	 */
	private List<ClassObjectSeatInfo> seatInfo = new ArrayList<ClassObjectSeatInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_seat_object_activity);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        eb.showGrayLine();
		this.setTheme(android.R.style.Theme_DeviceDefault_Light);
		classId = getIntent().getStringExtra("classId");
		className = getIntent().getStringExtra("className");
		parentIndex = getIntent().getIntExtra("groupPosition", 0);
		childIndex = getIntent().getIntExtra("childPosition", 0);
		eb.setTitle(className);
		// Seats picked on an earlier visit; null becomes an empty list so that add, remove and
		// clear work without checks.
		checkInfo = (List<ClassObjectSeatInfo>) getIntent().getSerializableExtra("objectInfo");
		if (checkInfo == null) {
			checkInfo = new ArrayList<ClassObjectSeatInfo>();
		}
		initView();
		setListener();
	}

	private void initView() {
		mCheckAll = (RadioButton) findViewById(R.id.rb_choose);
		rlCheck = (RelativeLayout) findViewById(R.id.rl_checkall);
		tvSure = (TextView) findViewById(R.id.header_back_to_complete);
		tvSure.setText("确定");
		container = (LinearLayout) findViewById(R.id.container);
		mScrollView = (ScrollView) findViewById(R.id.sv_seat);
		requestClassData();
	}

	private void setListener() {
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("list", (Serializable) checkInfo);
				data.putExtra("childIndex", childIndex);
				data.putExtra("parentIndex", parentIndex);
				ChooseSeatActivity.this.setResult(Activity.RESULT_OK, data);
				finish();
			}
		});

		rlCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between all seats and none: the list is rewritten directly, and each
				// seat's cell is found from its "row-column" coordinate the same way initSeat
				// places it.
				if (mCheckAll.isChecked()) {
					mCheckAll.setChecked(false);
					checkInfo.clear();
					int fullSize = seatInfo.size();
					for (int i = 0; i < fullSize; i++) {
						ClassObjectSeatInfo seat = seatInfo.get(i);
						String coordinate = seat.getCoordinate();
						String[] seatRC = coordinate.split("-");
						//坐标从1开始，转为从0开始的下标
						int index_row = Integer.parseInt(seatRC[0]) - 1;
						int index_column = Integer.parseInt(seatRC[1]) - 1;
						// Container child 0 is the column header row, so row r sits at child row -
						// r + 1; with 6 rows, row 6 is child 1 and row 1 is child 6.
						LinearLayout linearLayout = (LinearLayout) container.getChildAt(row - index_row);
						// Child 0 of each row is the row label, so column c is child c.
						SeatTextView textView = (SeatTextView) linearLayout.getChildAt(index_column + 1);
						textView.setSelected(false);
					}
				} else {
					mCheckAll.setChecked(true);
					checkInfo.clear();
					checkInfo.addAll(seatInfo);
					int fullSize = seatInfo.size();
					for (int i = 0; i < fullSize; i++) {
						ClassObjectSeatInfo seat = seatInfo.get(i);
						String coordinate = seat.getCoordinate();
						String[] seatRC = coordinate.split("-");
						//坐标从1开始，转为从0开始的下标
						int index_row = Integer.parseInt(seatRC[0]) - 1;
						int index_column = Integer.parseInt(seatRC[1]) - 1;
						LinearLayout linearLayout = (LinearLayout) container.getChildAt(row - index_row);
						SeatTextView textView = (SeatTextView) linearLayout.getChildAt(index_column + 1);
						textView.setSelected(true);
					}
				}
				updateCheckView();
			}
		});
		mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
	}

	private void requestClassData() {
		ClassNoticeObjectSeatReq request = new ClassNoticeObjectSeatReq();
		request.classId = classId;
		request.setSign(SignGetter.getSign(request));
		DoNetWork network = new DoNetWork(ChooseSeatActivity.this, mHttpConfig, ClassObjectSeatBean.class, request, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					ClassObjectSeatBean bean = (ClassObjectSeatBean) result;
					// An empty result leaves the grid unbuilt; only the first entry is ever used.
					if (bean.getResult().size() == 0) {
						return;
					}
					initSeat(bean.getResult().get(0));
				}
			}
		});
		network.request("加载中...");
	}

	/**
	 * Matches by id rather than by object, so entries passed in through the intent match seats
	 * loaded from the server; each stored entry and its id must be non-null.
	 */
	private boolean isCheckListContain(ClassObjectSeatInfo seat) {
		if (seat == null) {
			return false;
		}

		for (ClassObjectSeatInfo info : checkInfo) {
			if (info.getId().equals(seat.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adding a seat whose id is already present does nothing, so repeated select events cannot add
	 * it twice.
	 */
	private void addCheckItem(ClassObjectSeatInfo seat) {
		if (seat == null) {
			return;
		}
		if (!isCheckListContain(seat)) {
			checkInfo.add(seat);
		}
	}

	/**
	 * Removes only the first entry with the same id and skips null entries.
	 */
	private void delCheckItem(ClassObjectSeatInfo seat) {
		if (seat == null) {
			return;
		}
		Iterator<ClassObjectSeatInfo> it = checkInfo.iterator();
		while (it.hasNext()) {
			ClassObjectSeatInfo info = it.next();
			if (info != null && info.getId().equals(seat.getId())) {
				it.remove();
				break;
			}
		}
	}

	private void initSeat(ClassObjectSeat result) {
		// When isCheckAll is set by the caller, every seat is selected whatever the passed-in list
		// holds.
		boolean isCheckAll = getIntent().getBooleanExtra("isCheckAll", false);
		row = Integer.parseInt(result.getMaxRow());
		for (ClassObjectSeatInfo seat : result.getList()) {
			// The widest column is found first because fillSeatView sizes every row from column;
			// coordinates "2-3" and "1-10" give column 9 and a grid 10 cells wide.
			column = Math.max(column, Integer.parseInt(seat.getCoordinate().split("-")[1]) - 1);
		}
		// The grid must be built before seats are placed, since placement looks up cells by child
		// index; it gets as many columns as the furthest seat needs.
		fillSeatView(row);
		seatInfo = result.getList();
		final int size = seatInfo.size();
		for (int i = 0; i < size; i++) {
			final ClassObjectSeatInfo seat = seatInfo.get(i);
			String coordinate = seat.getCoordinate();
			String[] rc = coordinate.split("-");
			//坐标从1开始，转为从0开始的下标
			int index_row = Integer.parseInt(rc[0]) - 1;
			int index_column = Integer.parseInt(rc[1]) - 1;
			if (column < index_column) {
				column = index_column;
			}
			Corr corr = new Corr();
			// With 5 rows, seat "5-3" gives index_row 4, so x = 0 and y = 3.
			corr.x = row - index_row - 1;
			corr.y = index_column + 1;
			corrs.add(corr);
			LinearLayout linearLayout = (LinearLayout) container.getChildAt(row - index_row);
			final SeatTextView tvSeat = (SeatTextView) linearLayout.getChildAt(index_column + 1);
			tvSeat.setText("" + seat.getName());
			// The tag carries the seat to the selection listener below.
			tvSeat.setTag(seat);

			// Header cell above this seat's column, and the radio button inside it.
			final LinearLayout linearLayout2 = (LinearLayout) ((ViewGroup) container.getChildAt(0)).getChildAt(index_column + 1);
			final RadioButton checkText = (RadioButton) linearLayout2.getChildAt(0);
			//点击切换座位的选中状态
			tvSeat.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!tvSeat.isSelected()) {
						tvSeat.setSelected(true);
					} else {
						tvSeat.setSelected(false);
					}
				}
			});
			tvSeat.setOnSeatSelectChangeLinstener(new SeatTextView.OnSeatSelectChangeLinstener() {
				@Override
				public void onSeatSelectChange(boolean isSelected) {
					// Each change the seat view reports adds or removes the tagged seat by id,
					// then refreshes the check marks.
					ClassObjectSeatInfo seatInfo = (ClassObjectSeatInfo) tvSeat.getTag();
					if (isSelected) {
						addCheckItem(seatInfo);
					} else {
						delCheckItem(seatInfo);
					}
					updateCheckView();
				}
			});

			// Tapping a column header selects every seat in that column, or clears them all if its
			// radio already shows the column as fully selected; the radio cannot be clicked, so
			// only updateCheckView sets its state. Setting the listener again for each seat in a
			// column replaces an identical one, and columns with no seats get none.
			linearLayout2.setOnClickListener(new View.OnClickListener() {
				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {
					LinearLayout linearLayout = (LinearLayout) container.getChildAt(0);
					// Header buttons are tagged N down to 1 from left to right, so the tag maps
					// back to a child index: with 9 children, tag "8" gives 1 and tag "1" gives 8.
					int i = linearLayout.getChildCount() - Integer.parseInt((String) checkText.getTag());
					boolean isChecked = checkText.isChecked();
					for (int j = 1; j < container.getChildCount(); j++) {
						LinearLayout linearLayout2 = (LinearLayout) container.getChildAt(j);
						SeatTextView textView = (SeatTextView) linearLayout2.getChildAt(i);
						// Empty cells are gaps with no seat and are left alone.
						if (!TextUtils.isEmpty(textView.getText().toString())) {
							textView.setSelected(!isChecked);
						}
					}

				}
			});
			// Without isCheckAll, seats are preselected when their id matches an entry in the
			// passed-in list.
			if (!isCheckAll) {
				for (int j = 0; j < checkInfo.size(); j++) {
					if (seat.getId().equals(checkInfo.get(j).getId())) {
						tvSeat.setSelected(true);
						break;
					}
				}
			} else {
				tvSeat.setSelected(true);
			}
		}
		// After select-all the list is replaced by all seats in this chart, so earlier picks that
		// are not in it are dropped.
		if (isCheckAll) {
			checkInfo.clear();
			checkInfo.addAll(seatInfo);
		}
		updateCheckView();
	}

	/**
	 * Rebuilds the grid from scratch: a header row of column radio buttons, added only when there
	 * is at least one row, then one row per seat row from maxRow at the top down to 1. Every row
	 * gets max(8, column + 1) cells of 48×44 dp, so a largest column index of 4 still gives 8
	 * cells.
	 */
	@SuppressLint("NewApi")
	public void fillSeatView(int maxRow) {
		// 清空容器
		container.removeAllViews();
		// 填充容器
		int leftSpace = 10;
		if (maxRow > 0) {
			LinearLayout linearLayout2 = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (21 * Tools.getDensity(this)), LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.rightMargin = leftSpace;
			linearLayout2.setGravity(Gravity.CENTER);
			// An empty label as wide as the row labels keeps the header cells lined up over the
			// seat columns.
			TextView textView2 = new TextView(this);
			textView2.setTextColor(Color.parseColor("#ffffffff"));
			textView2.setGravity(Gravity.CENTER);
			linearLayout2.addView(textView2, layoutParams2);
			// Every row gets at least eight columns, and as many as the furthest seat needs, counted
			// down so the tags read N..1 left to right.
			for (int j = Math.max(8, column + 1); j > 0; j--) {
				LinearLayout tv1Layout = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (48f * Tools.getDensity(this)), (int) (44f * Tools.getDensity(this)));
				layoutParams1.leftMargin = 10;
				layoutParams1.rightMargin = 10;
				layoutParams1.topMargin = 10;
				layoutParams1.bottomMargin = 10;
				linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				tv1Layout.setGravity(Gravity.CENTER);
				linearLayout2.addView(tv1Layout, layoutParams1);

				RadioButton checkAll = new RadioButton(this);
				// Tags run N down to 1 from left to right; the header click handler turns them
				// back into child indices.
				checkAll.setTag(String.valueOf(j));
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams((int) (25 * Tools.getDensity(this)), (int) (25 * Tools.getDensity(this)));
				checkAll.setGravity(Gravity.CENTER);
				checkAll.setPadding(20, 20, 20, 20);
				checkAll.setButtonDrawable(getResources().getDrawable(R.drawable.check_all_selector));
				// The radio ignores taps; its enclosing cell handles clicks.
				checkAll.setClickable(false);
				checkAll.setFocusable(false);
				tv1Layout.addView(checkAll, l);
			}
			container.addView(linearLayout2);
		}
		for (int i = maxRow; i > 0; i--) {
			LinearLayout linearLayout2 = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (21 * Tools.getDensity(this)), LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.rightMargin = leftSpace;
			linearLayout2.setGravity(Gravity.CENTER);
			TextView textView2 = new TextView(this);
			textView2.setText(i + "");
			// The top row gets a rounded top label and row 1 a rounded bottom label; with a single
			// row only the top style applies.
			if (i == maxRow) {
				textView2.setBackgroundResource(R.drawable.class_round_top);
			} else if (i == 1) {
				textView2.setBackgroundResource(R.drawable.class_round_bottom);
			} else {
				textView2.setBackgroundColor(Color.parseColor("#00abed"));
			}
			textView2.setTextColor(Color.parseColor("#ffffffff"));
			textView2.setGravity(Gravity.CENTER);
			linearLayout2.addView(textView2, layoutParams2);
			for (int j = Math.max(8, column + 1); j > 0; j--) {
				SeatTextView textView = new SeatTextView(this);
				textView.setBackgroundResource(R.drawable.student_seat_bg_selector);
				textView.setPadding(8, 8, 8, 8);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (48f * Tools.getDensity(this)), (int) (44f * Tools.getDensity(this)));
				layoutParams.leftMargin = 10;
				layoutParams.rightMargin = 10;
				layoutParams.topMargin = 10;
				layoutParams.bottomMargin = 10;
				linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				textView.setGravity(Gravity.CENTER);
				linearLayout2.addView(textView, layoutParams);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				textView.setTextColor(Color.BLACK);
			}
			container.addView(linearLayout2);
			// Asks the scroll view to jump to the bottom, where row 1 sits.
			mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}

	private void updateCheckView() {
		// Compares counts only: with 30 seats the select-all button is checked once 30 entries are
		// held, and it is also checked when there are no seats and nothing is held.
		if (checkInfo.size() == seatInfo.size()) {
			mCheckAll.setChecked(true);
		} else {
			mCheckAll.setChecked(false);
		}
		LinearLayout linearLayout = (LinearLayout) container.getChildAt(0);
		// There is no header row before the grid is built, or when there are no rows.
		if (linearLayout == null) {
			return;
		}
		int childCount = linearLayout.getChildCount();
		for (int i = 1; i < childCount; i++) {
			boolean isAllChecked = true;
			for (int j = 1; j < container.getChildCount(); j++) {
				LinearLayout linearLayout2 = (LinearLayout) container.getChildAt(j);
				SeatTextView textView = (SeatTextView) linearLayout2.getChildAt(i);
				// Empty cells are skipped, so a column with no seats counts as fully checked.
				if (TextUtils.isEmpty(textView.getText().toString())) {
					continue;
				}
				if (!textView.isSelected()) {
					isAllChecked = false;
					break;
				}
			}
			RadioButton rb = (RadioButton) ((ViewGroup) linearLayout.getChildAt(i)).getChildAt(0);
			if (isAllChecked) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
		}
	}
}
