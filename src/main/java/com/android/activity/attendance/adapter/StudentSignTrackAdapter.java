/*
 * Fills a timeline of sign records, each row having an in panel, an out panel and a line view.
 * getItemView writes the time and address into both panels and hides the line on the last row. It
 * then switches on the record's isinout code to one of nine private helpers that pick the visible
 * panel, the badge letter and drawable, the icon and the status label. Codes 0, 2 and 6 show the
 * in panel, 1, 3 and 7 the out panel, and 11, 12 and 13 choose a panel from the record's period.
 * Green, red and yellow drawables separate the plain, abnormal or leave, and late cases.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.attendance.model.StudentSignTrackInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class StudentSignTrackAdapter extends MyBaseAdapter<StudentSignTrackInfoBean> {

	public StudentSignTrackAdapter(Context context, List<StudentSignTrackInfoBean> datas) {
		super(context, datas);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_student_track;
	}

	@Override
	public void getItemView(int position, View convertView, MyBaseAdapter<StudentSignTrackInfoBean>.ViewHolder holder, StudentSignTrackInfoBean data) {

		View lineView = holder.getView(R.id.line);
		LinearLayout llytIn = (LinearLayout) holder.getView(R.id.llyt_in);
		LinearLayout llytOut = (LinearLayout) holder.getView(R.id.llyt_out);
		TextView tvSignStatus = (TextView) holder.getView(R.id.tv_sign_status);
		TextView tvInTime = (TextView) holder.getView(R.id.tv_in_time);
		TextView tvOutStatus = (TextView) holder.getView(R.id.tv_out_status);
		TextView tvInStatus = (TextView) holder.getView(R.id.tv_in_status);
		ImageView ivLeftAddress = (ImageView) holder.getView(R.id.iv_left_address);
		ImageView ivRightAddress = (ImageView) holder.getView(R.id.iv_right_address);
		TextView tvOutTime = (TextView) holder.getView(R.id.tv_out_time);
		TextView tvInAddress = (TextView) holder.getView(R.id.tv_in_address);
		TextView tvOutAddress = (TextView) holder.getView(R.id.tv_out_address);

		// The add time must contain a space; the second space-separated token is shown, e.g.
		// "yyyy-MM-dd HH:mm:ss" gives "HH:mm:ss". Without a space split returns one element and
		// index 1 throws ArrayIndexOutOfBoundsException. Both panels get the same time and address
		// because the switch leaves only one of them visible.
		if (data.getAddTime() != null) {
			tvInTime.setText(data.getAddTime().split(" ")[1]);
			tvOutTime.setText(data.getAddTime().split(" ")[1]);
		}
		tvInAddress.setText(data.getAddress());
		tvOutAddress.setText(data.getAddress());

		// datas is the base adapter's list; with 4 records only position 3 hides the line. The
		// VISIBLE branch makes the result independent of the view's earlier state.
		if (position == datas.size() - 1) {
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}

		// Only signRecord, lateRecord and schoolLeaveRecord read the period; the six gate helpers
		// take it without using it.
		int sectionNum = data.getPeriod();
		String signType = data.getIsinout();
		// Switching on a null String throws NullPointerException. A code with no case, such as
		// "4", runs no helper, so the badge, panels and status keep whatever they already showed.
		switch (signType) {
		case IN_SCHOOL:
			inSchoolRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus);
			break;
		case OUT_SCHOOL:
			outSchoolRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivRightAddress, tvOutStatus);
			break;
		case UP_IN_SCHOOL:
			upInSchoolRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus);
			break;
		case UP_OUT_SCHOOL:
			outUpSchoolRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivRightAddress, tvOutStatus);
			break;
		case IN_SCHOOL_EX:
			inSchoolExcepRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus);
			break;
		case OUT_SCHOOL_EX:
			outSchoolExcepRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivRightAddress, tvOutStatus);
			break;
		case BANPAI_SIGN:
			signRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus, ivRightAddress, tvOutStatus);
			break;
		case BANPAI_LATE:
			lateRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus, ivRightAddress, tvOutStatus);
			break;
		case BANPAI_LEAVE:
			schoolLeaveRecord(sectionNum, tvSignStatus, llytIn, llytOut, ivLeftAddress, tvInStatus, ivRightAddress, tvOutStatus);
			break;
		}
	}

	/**
	 * Each code is a private final String initialised from a literal, which makes it a
	 * compile-time constant; that is what lets these fields serve as case labels in the switch
	 * above.
	 */
	private final String IN_SCHOOL = "0";// 入
	private final String OUT_SCHOOL = "1";// 出
	private final String UP_IN_SCHOOL = "2";// 入-入校
	private final String UP_OUT_SCHOOL = "3";// 出-出校
	private final String IN_SCHOOL_EX = "6";// 异常入校
	private final String OUT_SCHOOL_EX = "7";// 异常出校
	private final String BANPAI_SIGN = "11";// 签到
	private final String BANPAI_LATE = "12";// 迟到
	private final String BANPAI_LEAVE = "13";// 请假

	/**
	 * 入校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示[入]
	 * @param llytIn
	 *            显示
	 * @param llytOut
	 *            不显示
	 * @param inImage
	 *            学校用的大门图标
	 * @param tvInStatus
	 *            显示[入校]
	 */
	private void inSchoolRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus) {
		// Both panels are set on every call so the result never depends on their earlier state;
		// INVISIBLE rather than GONE keeps the hidden panel's space, so the visible one stays in
		// place.
		tvSignStatus.setText("入");
		tvSignStatus.setBackgroundResource(R.drawable.green_oval);
		llytOut.setVisibility(View.INVISIBLE);
		llytIn.setVisibility(View.VISIBLE);
		llytIn.setBackgroundResource(R.drawable.green_bg);
		// The gate helpers use the sign_addres icon, while the BANPAI helpers below use
		// ic_banpai_address.
		inImage.setImageResource(R.drawable.sign_addres);
		tvInStatus.setText("入校");
	}

	/**
	 * 出校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示 [出]
	 * @param llytIn
	 *            不显示
	 * @param llytOut
	 *            显示
	 * @param objImage
	 *            学校用的大门图标
	 * @param tvOutStatus
	 *            显示[出校]
	 */
	private void outSchoolRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView objImage, TextView tvOutStatus) {
		// Mirror of inSchoolRecord: the in panel is hidden and the out panel, right-hand icon and
		// out status carry the record.
		tvSignStatus.setText("出");
		tvSignStatus.setBackgroundResource(R.drawable.green_oval);
		llytIn.setVisibility(View.INVISIBLE);
		llytOut.setVisibility(View.VISIBLE);
		llytOut.setBackgroundResource(R.drawable.green_bg);
		objImage.setImageResource(R.drawable.sign_addres);
		tvOutStatus.setText("出校");
	}

	/**
	 * 入-入校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示[入]
	 * @param llytIn
	 *            显示
	 * @param llytOut
	 *            不显示
	 * @param inImage
	 *            学校用的大门图标
	 * @param tvInStatus
	 *            显示[入校]
	 */
	private void upInSchoolRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus) {
		// Produces exactly the same row as inSchoolRecord, so codes 0 and 2 look identical on
		// screen.
		tvSignStatus.setText("入");
		tvSignStatus.setBackgroundResource(R.drawable.green_oval);
		llytOut.setVisibility(View.INVISIBLE);
		llytIn.setVisibility(View.VISIBLE);
		llytIn.setBackgroundResource(R.drawable.green_bg);
		inImage.setImageResource(R.drawable.sign_addres);
		tvInStatus.setText("入校");
	}

	/**
	 * 出-出校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示 [出]
	 * @param llytIn
	 *            不显示
	 * @param llytOut
	 *            显示
	 * @param objImage
	 *            学校用的大门图标
	 * @param tvOutStatus
	 *            显示[出校]
	 */
	private void outUpSchoolRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView objImage, TextView tvOutStatus) {
		// Identical output to outSchoolRecord, so codes 1 and 3 look the same.
		tvSignStatus.setText("出");
		tvSignStatus.setBackgroundResource(R.drawable.green_oval);
		llytIn.setVisibility(View.INVISIBLE);
		llytOut.setVisibility(View.VISIBLE);
		llytOut.setBackgroundResource(R.drawable.green_bg);
		objImage.setImageResource(R.drawable.sign_addres);
		tvOutStatus.setText("出校");
	}

	/**
	 * 异常入校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示[入]
	 * @param llytIn
	 *            显示
	 * @param llytOut
	 *            不显示
	 * @param inImage
	 *            学校用的大门图标
	 * @param tvInStatus
	 *            显示[异常入校]
	 */
	private void inSchoolExcepRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus) {
		tvSignStatus.setText("入");
		// Same layout as inSchoolRecord, but with red drawables for badge and panel and the 异常入校
		// label.
		tvSignStatus.setBackgroundResource(R.drawable.red_oval);
		llytOut.setVisibility(View.INVISIBLE);
		llytIn.setVisibility(View.VISIBLE);
		llytIn.setBackgroundResource(R.drawable.red_bg);
		inImage.setImageResource(R.drawable.sign_addres);
		tvInStatus.setText("异常入校");
	}

	/**
	 * 异常出校
	 * 
	 * @param sectionNum
	 *            时段
	 * @param tvSignStatus
	 *            显示 [出]
	 * @param llytIn
	 *            不显示
	 * @param llytOut
	 *            显示
	 * @param objImage
	 *            学校用的大门图标
	 * @param tvOutStatus
	 *            显示[异常出校]
	 */
	private void outSchoolExcepRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView objImage, TextView tvOutStatus) {
		tvSignStatus.setText("出");
		// Red counterpart of outSchoolRecord, labelled 异常出校.
		tvSignStatus.setBackgroundResource(R.drawable.red_oval);
		llytIn.setVisibility(View.INVISIBLE);
		llytOut.setVisibility(View.VISIBLE);
		llytOut.setBackgroundResource(R.drawable.red_bg);
		objImage.setImageResource(R.drawable.sign_addres);
		tvOutStatus.setText("异常出校");
	}

	/**
	 * 签到
	 * 
	 * @param sectionNum
	 *            1早，3中，5晚显示入，其他显示出
	 * @param tvSignStatus
	 *            显示[入]或[出]
	 * @param llytIn
	 *            显示入时显示
	 * @param llytOut
	 *            显示出时显示
	 * @param inImage
	 *            班牌图标
	 * @param tvInStatus
	 *            显示[签到]
	 * @param outImage
	 *            班牌图标
	 * @param tvOutStatus
	 *            显示[签到]
	 */
	private void signRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus, ImageView outImage,
			TextView tvOutStatus) {
		// Periods 1, 3 and 5 go to the in panel; every other value, e.g. 2, 4 or 0, goes to the
		// out panel. Only the icon of the panel being shown is changed.
		if (sectionNum == 1 || sectionNum == 3 || sectionNum == 5) {
			tvSignStatus.setText("入");
			tvSignStatus.setBackgroundResource(R.drawable.green_oval);
			llytOut.setVisibility(View.INVISIBLE);
			llytIn.setVisibility(View.VISIBLE);
			llytIn.setBackgroundResource(R.drawable.green_bg);
			inImage.setImageResource(R.drawable.ic_banpai_address);
			tvInStatus.setText("签到");
		} else {
			tvSignStatus.setText("出");
			tvSignStatus.setBackgroundResource(R.drawable.green_oval);
			llytIn.setVisibility(View.INVISIBLE);
			llytOut.setVisibility(View.VISIBLE);
			llytOut.setBackgroundResource(R.drawable.green_bg);
			outImage.setImageResource(R.drawable.ic_banpai_address);
			tvOutStatus.setText("签到");
		}
	}

	/**
	 * 请假
	 * 
	 * @param sectionNum
	 *            1早，3中，5晚显示入，其他显示出
	 * @param tvSignStatus
	 *            显示[入]或[出]
	 * @param llytIn
	 *            显示入时显示
	 * @param llytOut
	 *            显示出时显示
	 * @param inImage
	 *            班牌图标
	 * @param tvInStatus
	 *            显示[请假]
	 * @param outImage
	 *            班牌图标
	 * @param tvOutStatus
	 *            显示[请假]
	 */
	private void schoolLeaveRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus, ImageView outImage,
			TextView tvOutStatus) {
		// Reached for code 13; same panel rule as signRecord with red drawables and the 请假 label.
		if (sectionNum == 1 || sectionNum == 3 || sectionNum == 5) {
			tvSignStatus.setText("入");
			tvSignStatus.setBackgroundResource(R.drawable.red_oval);
			llytOut.setVisibility(View.INVISIBLE);
			llytIn.setVisibility(View.VISIBLE);
			llytIn.setBackgroundResource(R.drawable.red_bg);
			inImage.setImageResource(R.drawable.ic_banpai_address);
			tvInStatus.setText("请假");
		} else {
			tvSignStatus.setText("出");
			tvSignStatus.setBackgroundResource(R.drawable.red_oval);
			llytIn.setVisibility(View.INVISIBLE);
			llytOut.setVisibility(View.VISIBLE);
			llytOut.setBackgroundResource(R.drawable.red_bg);
			outImage.setImageResource(R.drawable.ic_banpai_address);
			tvOutStatus.setText("请假");
		}
	}

	/**
	 * 迟到
	 * 
	 * @param sectionNum
	 *            1早，3中，5晚显示入，其他显示出
	 * @param tvSignStatus
	 *            显示[入]或[出]
	 * @param llytIn
	 *            显示入时显示
	 * @param llytOut
	 *            显示出时显示
	 * @param inImage
	 *            班牌图标
	 * @param tvInStatus
	 *            显示[迟到]
	 * @param outImage
	 *            班牌图标
	 * @param tvOutStatus
	 *            显示[迟到]
	 */
	private void lateRecord(int sectionNum, TextView tvSignStatus, LinearLayout llytIn, LinearLayout llytOut, ImageView inImage, TextView tvInStatus, ImageView outImage,
			TextView tvOutStatus) {
		// Reached for code 12; same panel rule again with yellow drawables and the 迟到 label.
		if (sectionNum == 1 || sectionNum == 3 || sectionNum == 5) {
			tvSignStatus.setText("入");
			tvSignStatus.setBackgroundResource(R.drawable.yellow_oval);
			llytOut.setVisibility(View.INVISIBLE);
			llytIn.setVisibility(View.VISIBLE);
			llytIn.setBackgroundResource(R.drawable.yellow_bg);
			inImage.setImageResource(R.drawable.ic_banpai_address);
			tvInStatus.setText("迟到");
		} else {
			tvSignStatus.setText("出");
			tvSignStatus.setBackgroundResource(R.drawable.yellow_oval);
			llytIn.setVisibility(View.INVISIBLE);
			llytOut.setVisibility(View.VISIBLE);
			llytOut.setBackgroundResource(R.drawable.yellow_bg);
			outImage.setImageResource(R.drawable.ic_banpai_address);
			tvOutStatus.setText("迟到");
		}
	}

}
