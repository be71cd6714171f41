/*
 * Builds a configurable header bar on top of an existing layout. The constructor looks up every
 * known child view inside a header view, which defaults to the Activity's R.id.header_layout.
 * initHeader then shows only the widgets the chosen HEADER_STYLE_* value needs and wires the back
 * control. Each branch only switches the views it names to VISIBLE or GONE, so any other view
 * keeps the visibility set in the layout XML. Afterwards callers adjust text, colors, the badge
 * count, calendar labels and click handlers through the setters or the public view fields.
 */
package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jujianglibs.R;

public class EduBar {																	//动态设置头标题和对应的点击事件

	/**
	 * The style codes are compared one by one in initHeader. Value 5 (HEADER_STYLE_BACK_MESSAGE)
	 * has no branch there, so passing it changes no visibility and attaches no back listener.
	 */
	public static final int HEADER_STYLE_HOME_WITH_CODE = 0;							//首页
	public static final int HEADER_STYLE_HOME = 1;										//不包含二维码的首页标头加文字按钮
	public static final int HEADER_STYLE_TITLE = 2;										//显示标题
	public static final int HEADER_STYLE_TITLE_RIGHT_IMAGE = 3;							//返回标题家设置按钮
	public static final int HEADER_STYLE_BACK_TITLE = 4;								//点击返回的标题
	public static final int HEADER_STYLE_BACK_MESSAGE = 5;								//头像旁边有信息的头像
	public static final int HEADER_STYLE_BACK_TITLE_NOTICE = 6;							//头像旁边的家教信息头部
	public static final int HEADER_STYLE_BACK_TITLE_INDEX = 7;							//返回首页的标题
	public static final int HEADER_STYLE_BACK_TITLE_COMPLETE = 8;							//点击返回任务 左侧
	public static final int HEADER_STYLE_BACK_TITLE_MASSAGE = 9;							//标题右侧文字
	public static final int HEADER_STYLE_BACK_TITLE_SEND = 10;								//标题
	public static final int HEADER_STYLE_BACK_TITLE_YUYUE = 11;								//标题
	public static final int HEADER_STYLE_BACK_TITLE_CHAT = 12;								//标题
	public static final int HEADER_STYLE_BACK_TITLE_RELATION = 13;						//左侧返回右侧是教程与点击
	public static final int HEADER_STYLE_BACK_TITLE_ALLIANCE = 14;							//标题
	public static final int HEADER_STYLE_BACK_TITLE_RELA = 15;							//扫一扫的title
	public static final int HEADER_STYLE_BACK_TITLE_CHANGE = 16;							//得到通讯录选择联系人
	public static final int HEADER_STYLE_BACK_TITLE_CANCEL = 17;							//移除作业界面的标题
	public static final int HEADER_STYLE_BACK_TITLE_EDIT_COMPLETE= 18;					//标题
	public static final int HEADER_STYLE_BACK_TITLE_MSG = 19;								//标题
	public static final int HEADER_STYLE_BACK_TITLE_CALENDAR = 20;							//标题
	public static final int HEADER_STYLE_BACK_TITLE_SEARCH = 21;							//标题






	/**
	 * Holds the Context given to the constructor. It is cast to Activity when the header is
	 * initialised.
	 */
	private Context mContext;

	private RelativeLayout mRlBackgroud;
	public ImageButton mBackButton;
	public TextView tvChatBack;

	public ImageView mScaleCodeButton;
	public ImageButton mSettingButton;
	public TextView mBackToFirst;
	private TextView mClassNotification;
	public TextView mTitle;
	private ImageView mChatNotNotify;
	public RelativeLayout mMessageView;
	public ImageView mMessageIcon;
	private TextView mMessageNum;
	public TextView mComplete;
	public  TextView yuyue;
	public TextView mMassage;
	public TextView mSend;
	private TextView headerrelationmanual;
	private TextView mschoolalliance;
	private TextView rela;
	private TextView change;
	private TextView cancel;
	private TextView compelets;
	public TextView mEdit;
	public RelativeLayout rlMang;

	private LinearLayout mLlCalendar;
	private TextView mTvCalendarYear;
	private TextView mTvCalendarMonth;
	/**
	 * These hold the last values passed to setCalendarDate and are returned by the getters. Both
	 * are 0 until that call, because the calendar labels are never parsed back.
	 */
	private int year,month;

	public ImageButton mIbSearch;


	private View grayLine;

	/**
	 * This is an optional override for mBackButton. When it is null, a click on the back button
	 * finishes the Activity.
	 */
	private View.OnClickListener mOnBackClickListener;

	//用于当前Activity中的header_layout
	public EduBar(int headerStyle, Context mContext) {
		// Passing null makes the lookup fall back to R.id.header_layout in the Activity. That
		// layout must already be attached through setContentView before this constructor runs.
		this(headerStyle, mContext, null);

	}

	//用于通用view(自定义的View自己有header_layout类型的View)
	public EduBar(int headerStyle, Context mContext, View headerView) {

		this.mContext = mContext;//获取当前View的Context

		if (headerView == null)//如果View对象为空
			headerView = ((Activity) mContext).findViewById(R.id.header_layout);//获取标题识别符为R.id.header_layout的View对象
		// The header root must be a RelativeLayout, or this cast throws ClassCastException. All
		// background setters act on this view.
		mRlBackgroud = (RelativeLayout)headerView;

		//点击返回标志BUtton
		mBackButton = (ImageButton)headerView.findViewById(R.id.header_back);
		//聊天界面点击返回标志
		tvChatBack = (TextView)headerView.findViewById(R.id.chat_header_back);
		//二维码扫一扫
		mScaleCodeButton = (ImageView)headerView.findViewById(R.id.header_scalecode);
		//设置按钮
		mSettingButton = (ImageButton)headerView.findViewById(R.id.header_setting);

		mBackToFirst = (TextView)headerView.findViewById(R.id.header_back_to_first);

		mClassNotification = (TextView)headerView.findViewById(R.id.header_class_notification);
		//标题
		mTitle = (TextView)headerView.findViewById(R.id.header_title);
		//聊天界面免打扰图标
		mChatNotNotify = (ImageView)headerView.findViewById(R.id.chat_not_notify);

		mMessageView = (RelativeLayout)headerView.findViewById(R.id.header_message_view);
		mMessageIcon = (ImageView)headerView.findViewById(R.id.header_message_icon);

		mMessageIcon = (ImageView)headerView.findViewById(R.id.header_message_icon);
		mMessageNum = (TextView)headerView.findViewById(R.id.header_message_num);
		//完成
		mComplete = (TextView)headerView.findViewById(R.id.header_back_to_complete);

		yuyue = (TextView)headerView.findViewById(R.id.header_back_to_yuyue);

		//发送

		mMassage = (TextView)headerView.findViewById(R.id.header_send_to_massages);

		mSend = (TextView)headerView.findViewById(R.id.header_send_button);
//		周边同学
		headerrelationmanual = (TextView)headerView.findViewById(R.id.header_relation_manual);
//		校友
		mschoolalliance = (TextView)headerView.findViewById(R.id.header_school_alliance);

		rela = (TextView)headerView.findViewById(R.id.header_relations);


		change = (TextView)headerView.findViewById(R.id.header_addbook_change);

		cancel = (TextView)headerView.findViewById(R.id.header_homework_cancel);

		compelets = (TextView)headerView.findViewById(R.id.homework_com);

		mEdit = (TextView)headerView.findViewById(R.id.header_back_to_edit);

		rlMang = (RelativeLayout)headerView.findViewById(R.id.rl_heardmsg);
		//月历年历
		mLlCalendar = (LinearLayout)headerView.findViewById(R.id.ll_calendar);
		mTvCalendarYear = (TextView)headerView.findViewById(R.id.tv_calendar_year);
		mTvCalendarMonth = (TextView)headerView.findViewById(R.id.tv_calendar_month);

		mIbSearch = (ImageButton)headerView.findViewById(R.id.header_search);


		//灰灰的横线，分明头部和其他页面
		grayLine = headerView.findViewById(R.id.bar_gray_line);

		// This cast runs for both constructors, so the Context must be an Activity even when an
		// explicit headerView is given. The back listeners capture this Activity so they can call
		// finish().
		initHeader(headerStyle, (Activity) this.mContext);
	}
	//显示灰线
	public void showGrayLine() {
		grayLine.setVisibility(View.VISIBLE);
	}
	//隐藏灰线
	public void hideGrayLine() {
		grayLine.setVisibility(View.GONE);
	}
	//设置头的背景
	public void setBackgroundDrawable(Drawable drawable) {
		mRlBackgroud.setBackgroundDrawable(drawable);
	}
	//设置返回按钮的显示图片
	public void setBackButtonRes(int resId) {
		mBackButton.setImageResource(resId);
	}
	//设置头的背景颜色
	public void setBackgroundColor(int color) {
		mRlBackgroud.setBackgroundColor(color);
	}
	//设置头的背景资源
	public void setBackgroundResource(int resId) {
		mRlBackgroud.setBackgroundResource(resId);
	}

	/**
	 * Runs once, from the constructor, and the if/else chain picks at most one branch by
	 * headerStyle. Every branch that shows mBackButton also calls addBackButtonTo, so that button
	 * has a click handler whenever a style shows it.
	 */
	private void initHeader(int headerStyle, final Activity activity) {//传递通过headerStyle获取View和补全点击事件

		// The two home styles do not call addBackButtonTo, so mBackButton gets no listener from
		// them.
		if (headerStyle == HEADER_STYLE_HOME_WITH_CODE) {
			mTitle.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.VISIBLE);
			mScaleCodeButton.setVisibility(View.VISIBLE);
		}

		else if ((HEADER_STYLE_HOME == headerStyle)) {
			mTitle.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.VISIBLE);
		}

		else if ((HEADER_STYLE_BACK_TITLE == headerStyle)) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			// Most back styles hide mMessageView explicitly. Styles 9, 12, 19 and 21 leave it as
			// the layout defines it.
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if ((HEADER_STYLE_TITLE == headerStyle)) {
			mTitle.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
		}

		else if (HEADER_STYLE_TITLE_RIGHT_IMAGE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mSettingButton.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if (HEADER_STYLE_BACK_TITLE_NOTICE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mClassNotification.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if (HEADER_STYLE_BACK_TITLE_INDEX == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mBackToFirst.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if (HEADER_STYLE_BACK_TITLE_COMPLETE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mComplete.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if (HEADER_STYLE_BACK_TITLE_MASSAGE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mMassage.setVisibility(View.VISIBLE);
			addBackButtonTo(activity);

		}

		else if (HEADER_STYLE_BACK_TITLE_SEND == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mSend.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);

		}
		else  if (HEADER_STYLE_BACK_TITLE_YUYUE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			yuyue.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}

		else if (HEADER_STYLE_BACK_TITLE_RELATION == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			headerrelationmanual.setVisibility(View.VISIBLE);
			addBackButtonTo(activity);
		}  else if (HEADER_STYLE_BACK_TITLE_ALLIANCE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			mschoolalliance.setVisibility(View.VISIBLE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_RELA == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			rela.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_CHANGE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			change.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_CANCEL == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			// This style shows only the back button and the title. Both homework text views are
			// set to GONE here.
			compelets.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_EDIT_COMPLETE == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mEdit.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_MSG == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			rlMang.setVisibility(View.VISIBLE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_CALENDAR == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mLlCalendar.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_SEARCH == headerStyle) {
			mBackButton.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mIbSearch.setVisibility(View.VISIBLE);
			addBackButtonTo(activity);
		}
		else if (HEADER_STYLE_BACK_TITLE_CHAT == headerStyle) {
			// The chat style uses tvChatBack instead of mBackButton. Its listener calls finish()
			// directly, so setBackBtnClickLinstener has no effect on it.
			tvChatBack.setVisibility(View.VISIBLE);

			mTitle.setVisibility(View.VISIBLE);
			mSettingButton.setVisibility(View.VISIBLE);

			// 点击【返回】按钮时返回
			tvChatBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}
	/**
	 * A null listener is ignored, so this method cannot clear a listener that is already set.
	 */
	public void setCalendarOnClickListener(View.OnClickListener listener) {
		if (listener != null) {
			mLlCalendar.setOnClickListener(listener);
		}
	}
	/**
	 * The values are not validated, and each label gets a suffix. For example, month 3 shows "3月",
	 * and 0 or 13 would be shown as given.
	 */
	public void setCalendarDate(int year, int month) {
		this.year = year;
		this.month = month;
		mTvCalendarYear.setText(year + "年");
		mTvCalendarMonth.setText(month + "月");
	}

	public int getCalendarYear() {
		return year;
	}

	public int getCalendarMonth() {
		return month;
	}

	/**
	 * A count of 7 shows "7" and 99 shows "99", while 100 or more shows "99+". A count of 0 or
	 * below hides the badge without clearing its text.
	 */
	public void updateMessageNum(int num) {
		if (num > 0) {
			mMessageNum.setVisibility(View.VISIBLE);
			if (num < 100) {
				mMessageNum.setText(String.valueOf(num));
			}
			else {
				mMessageNum.setText("99+");
			}
		}
		else {
			mMessageNum.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}
	public void setTitleColor(int color){
		mTitle.setTextColor(color);

	}

	/**
	 * The listener reads mOnBackClickListener at click time, so an override set later through
	 * setBackBtnClickLinstener still takes effect. When an override is set the Activity is not
	 * finished, and the override must call finish() itself if that is needed.
	 */
	private void addBackButtonTo(final Activity activity) {
		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mOnBackClickListener != null) {
					mOnBackClickListener.onClick(view);
				}
				else {
					activity.finish();
				}
			}
		});
	}

//	隐藏头部
	public void hideBar() {
		((ViewGroup) mBackButton.getParent()).setVisibility(View.GONE);
	}

	//头文件，点击回退事件代码来自Activity
	public void setBackBtnClickLinstener(View.OnClickListener listener) {
		// Passing null restores the default behaviour of finishing the Activity when mBackButton
		// is clicked.
		mOnBackClickListener = listener;
	}

	public void setChatNotNotifyEnable(boolean enable) {
		// This is the only view whose absence from the layout is tolerated, so a header without
		// this icon can still call the method.
		if (mChatNotNotify != null) {
			mChatNotNotify.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}
}
