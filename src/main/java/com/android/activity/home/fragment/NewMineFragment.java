/*
 * Builds the mine tab: the user's profile header plus a list of entries that each open another
 * screen. initBaseView finds the views and hides some rows, several by permission; initBaseData
 * attaches the click handlers and registers a receiver for avatar updates. Each onResume sets the
 * phone and face bind labels and reruns initDate, which fills name, sex, school, subject and
 * avatar from the login info and then requests the unread message count. Several entries first
 * pass three school checks, kept in showAssociateDialog and repeated inline in some handlers.
 * Inside NewMineActivity the settings control acts as a back arrow.
 */
package com.android.activity.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.WebViewActivity;
import com.android.activity.home.ArcService;
import com.android.activity.home.FaceUploadActivity;
import com.android.activity.home.NewMineActivity;
import com.android.activity.home.TabHostActivity;
import com.android.activity.homeworkmanage.MyShareHomeWorkListActivity;
import com.android.activity.login.IsBindPhoneActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.message.model.NewMessageInfo;
import com.android.activity.mine.CommentLibraryActivity;
import com.android.activity.mine.InviteSchoolActivity;
import com.android.activity.mine.MemoActivity;
import com.android.activity.mine.MinInformationActivity;
import com.android.activity.mine.MinInvitationActivity;
import com.android.activity.mine.MineDocumentActivity;
import com.android.activity.mine.SettingActivity;
import com.android.activity.oa.calendar.CalendarMainActivity;
import com.android.activity.outsideschooperformance.ShareOutsideListActivity;
import com.android.activity.relation.ChangeSchoolActivity;
import com.android.activity.relation.ChooseSubjectActivity;
import com.android.bean.newbean.MessageBean;
import com.android.capture.TeacherCaptureActivity;
import com.android.http.reply.NewMessageReq;
import com.android.model.login.School;
import com.android.util.DialogUtils;
import com.android.util.ImageTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的tab：个人信息与各项入口（NewMineActivity 也显示它）
 */
@ContentViewInject(ContentViewId = R.layout.newmine_activity)
public class NewMineFragment extends BaseTabHostFragment {

	private RelativeLayout myinvitation;
	// 我的消息
	private RelativeLayout mymessage, rlMineDocument, rlShareHomeWork, rlSaoMiao;
	// 朋友圈
	private RelativeLayout rlMimeMycircle, rlBindPhone, rlShareOutSideSchool;
	// 退出按钮和返回箭头
	private RelativeLayout mysetting;
	private ImageView imgSetting;
	// 当前学校
	private RelativeLayout rlMySchool;
	// 评语库
	private RelativeLayout myComment;
	private RelativeLayout rlMyMemo;
	// 日历
	private RelativeLayout rlCalendar;
	// 头像
	private CircleImageView myinformation;
	//手机是否绑定
	private TextView tvHasBindPhone;
	// 用户名
	private TextView tvUserName;
	// 老师学科
	private TextView tvUserSub;
	// 切换学校
	private RelativeLayout rlChangeSchool;
	// 切换当前科目
	private RelativeLayout rlCheckSubject;
	/**
	 * Read once in initBaseView and not refreshed in onResume. The calendar checks in the handlers
	 * read the school from the login info again instead of using this field.
	 */
	private School school;
	// 邀请学校
	private RelativeLayout rlInvitationSchool;
	// 邀请老师
	private RelativeLayout rlInvitationTeacher;
	// 当前学校
	private TextView tvCurrentSchool;
	// 当前科目
	private TextView tvCurrentSubject;

	private ImageView mIvSex;

	private TextView tvMessageNum;
	private RelativeLayout rlMineBindFace;
	private TextView tvHasBindFace;
	@Override
	protected void initBaseView() {
		super.initBaseView();
		school =app.getLoginInfo().getSchool();
		tvCurrentSchool = (TextView) getView(R.id.tv_mine_main_currentschool);
		// 头像
		myinformation = (CircleImageView) getView(R.id.iv_min_head);
		// 消息中心
		mymessage = (RelativeLayout) getView(R.id.rl_mymessage);
		rlMimeMycircle = (RelativeLayout) getView(R.id.rl_mime_mycircle);
		rlMineDocument = (RelativeLayout) getView(R.id.rl_mydocument);
		// 退出按钮
		mysetting = (RelativeLayout) getView(R.id.rl_mysetting);
		//返回箭头（在主页tab里是设置）
		imgSetting = (ImageView) getView(R.id.view_mysetting);
		// When the host is NewMineActivity, the settings icon becomes a back arrow. The settings
		// click handler makes the same host check and then closes that activity.
		if (getActivity() instanceof NewMineActivity) {
			imgSetting.setImageResource(R.drawable.back_arrow_white);
		}
		// 邀请
		myinvitation = (RelativeLayout) getView(R.id.rl_myinvitation);
		rlMyMemo = (RelativeLayout) getView(R.id.rl_mim_memo);
		// 评语库
		myComment = (RelativeLayout) getView(R.id.rl_mim_comment);
		rlSaoMiao = (RelativeLayout) getView(R.id.rl_mim_saomiao);
		rlShareHomeWork = (RelativeLayout) getView(R.id.rl_my_share_homework);
		rlShareOutSideSchool = (RelativeLayout) getView(R.id.rl_my_share_outside_school);

		// 用户名
		tvUserName = (TextView) getView(R.id.tv_mymain_username);
		// 老师学科
		tvUserSub = (TextView) getView(R.id.tv_mymain_teacher_sub);

		// 当前学校
		rlMySchool = (RelativeLayout) getView(R.id.rl_mine_myschool);

		// 切换当前科目
		rlCheckSubject = (RelativeLayout) getView(R.id.rl_mime_checksubject);

		// 切换学校
		rlChangeSchool = (RelativeLayout) getView(R.id.rl_mine_changeschool);

		//邀请学校
		rlInvitationSchool = (RelativeLayout) getView(R.id.rl_mine_invitation_school);
		// 邀请老师
		rlInvitationTeacher = (RelativeLayout) getView(R.id.rl_mine_invitation_teacher);
		// 日历
		rlCalendar = (RelativeLayout) getView(R.id.rl_mim_calendar);

		// 当前科目
		tvCurrentSubject = (TextView) getView(R.id.tv_mine_main_currentsubject);

		//性别
		mIvSex = (ImageView) getView(R.id.mysex);
		//消息数量
		tvMessageNum=  (TextView) getView(R.id.header_message_num);
		//绑定人脸
		rlMineBindFace = (RelativeLayout) getView(R.id.rl_mine_bind_face);
		tvHasBindFace = (TextView) getView(R.id.tv_has_bind_face);
		// The badge starts hidden; loadMessageNum shows it only when the unread total is above 0.
		tvMessageNum.setVisibility(View.GONE);

		rlMyMemo.setVisibility(View.GONE);
		// 按权限隐藏日程表和评语库
		if(!check.contrastAuth(1600))rlCalendar.setVisibility(View.GONE);
		if(!check.contrastAuth(1100))myComment.setVisibility(View.GONE);

		//是否绑定手机
		tvHasBindPhone = (TextView) getView(R.id.tv_has_bind_phone);
		//绑定手机
		rlBindPhone = (RelativeLayout) getView(R.id.rl_mine_bind_phone);

		rlMimeMycircle.setVisibility(View.GONE);
	}
	@Override
	protected void initBaseData() {
		// Listeners and the avatar receiver are set up once here. The view fields they touch must
		// already have been found by initBaseView.
		super.initBaseData();
		// 初始化数据
		setListener();
		//动态添加广播
		initReceiver();
	}
	/**
	 * Fills the header from the login info and does nothing when the login info is null. onResume
	 * calls it, so it reruns, including a new message-count request, every time the tab comes back
	 * into view.
	 */
	private void initDate(){
		//箭头
		View viewJiantou = getView(R.id.view_mine_jiantou);
		if (app.getLoginInfo() != null) {
			// Sex is a String code: an empty value clears the icon, "1" shows the male icon, and
			// any other value shows the female one.
			if(TextUtils.isEmpty(app.getLoginInfo().getSex())){
				mIvSex.setImageDrawable(null);
			}else{
				//性别
				if(app.getLoginInfo().getSex().equals("1")){
					mIvSex.setImageDrawable(getResources().getDrawable(R.drawable.im_man));
				}else{
					mIvSex.setImageDrawable(getResources().getDrawable(R.drawable.im_gril));
				}
			}
			//名字
			tvUserName.setText(app.getLoginInfo().getUserName());
			//老师学科
			tvUserSub.setText(app.getLoginInfo().getTeacherTitle());
			//当前学校
			if(app.getLoginInfo().getClasses().isEmpty()||app.getLoginInfo().getTeaLsit().size() < 2){
				// The school switch shows only when the user has classes and at least two entries
				// in getTeaLsit. For example, classes present with two entries shows the row and
				// the school name, while no classes hides the row and sets the name to a single
				// space.
				rlChangeSchool.setVisibility(View.GONE);
				tvCurrentSchool.setText(" ");
			}else{
				rlChangeSchool.setVisibility(View.VISIBLE);
				tvCurrentSchool.setText(app.getLoginInfo().school.getName());
			}
			//当前科目
			if(app.getLoginInfo().getUserCurrentSubjectInfo()!=null&&
					 !TextUtils.isEmpty(app.getLoginInfo().getUserCurrentSubjectInfo().getId())){
				// Inside the current-subject branch, the arrow is visible only with two or more
				// subjects. Zero or one subject, or a null list, makes it INVISIBLE so it keeps
				// its space. With no current subject set, neither the arrow nor the subject text
				// is touched.
				if(app.getLoginInfo()!=null&&app.getLoginInfo().getUserSubjectInfos()!=null&&
						app.getLoginInfo().getUserSubjectInfos().size()!=0){
					if(app.getLoginInfo().getUserSubjectInfos().size() < 2){
						viewJiantou.setVisibility(View.INVISIBLE);
					}else {
						viewJiantou.setVisibility(View.VISIBLE);
					}
				}else{
					viewJiantou.setVisibility(View.INVISIBLE);
				}
				tvCurrentSubject.setText(app.getLoginInfo().getUserCurrentSubjectInfo().getName());
			}
			// 头像
			if (Common.MYURI == null) {
				// When Common.MYURI is null, the photo loads from the full address built by
				// Tools.getCommpleteAddress, with the default head icon for an empty address or a
				// failed load. Otherwise the image held in Common.MYURI is shown after passing it
				// and 200.0F to ImageTools.getRoundedCornerBitmap.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_head_icon)
						.showImageOnFail(R.drawable.default_head_icon).build();
				ImageLoader.getInstance().displayImage(
						Tools.getCommpleteAddress(app.getLoginInfo().getUserPhoto()), myinformation, options);
			} else {
				myinformation.setImageBitmap(ImageTools.getRoundedCornerBitmap(
						Common.MYURI, 200.0F));
			}
			//消息
			loadMessageNum();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The whole refresh is wrapped, so an exception, for example from null login info, is
		// printed instead of crashing. The steps after the failing one are skipped for that
		// resume.
		try{
			if(!app.getLoginInfo().isBindMoblie()){
				tvHasBindPhone.setText("未绑定");
			}else{
				tvHasBindPhone.setText("已绑定");
			}
			// A face bind flag of 0 shows as not bound, and any other value shows as bound.
			if(app.getLoginInfo().getBindFaceFlag()==0){
				//人脸
				tvHasBindFace.setText("未绑定");
			}else{
				tvHasBindFace.setText("已绑定");
			}
			initDate();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**		 * 检查相应的权限 判断是否可以跳转	 		 */
	private void showAssociateDialog(Activity mClass){
		// Three gates run in order, and each one shows the dialog with its own code and stops. No
		// school gives 1; a school with isActive 2 gives 2; a missing school calendar for a
		// non-headmaster gives 3. The screen starts only when all three pass.
		if (school == null) {
			DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
					1);
			return;
		}
		if(school.getIsActive() == 2){
			DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
					2);
			return;
		}
		//日历未设置
		if(app.getLoginInfo().getSchool().getSchoolCalendar()==null&&!app.isHeadmaster()){
			DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
					3);
			return;
		}
		Intent intent = new Intent();
		// Only mClass.getClass() is read. The instance just names the target screen and is neither
		// started nor kept.
		intent.setClass(app, mClass.getClass());
		startActivity(intent);
	}
	/**		 * 初始化的点击事件	 		 */
	private void setListener() {
		// The document entry skips the school gates and always opens, passing used_file_count 1.
		rlMineDocument.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZhuGeUtil.recordUserEvent("我的文档");
				Intent intent2 = new Intent(getActivity(), MineDocumentActivity.class);
				intent2.setClass(getActivity(), MineDocumentActivity.class);
				intent2.putExtra("used_file_count", 1);
				startActivity(intent2);

			}
		});
		//我的朋友圈
		rlMimeMycircle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		rlMineBindFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                ZhuGeUtil.recordUserEvent("绑定人脸");
				// Face upload opens only once TabHostActivity reports the engine ready. Otherwise
				// a toast shows ArcService.failMsg if it is set, or else a wait message.
				if(TabHostActivity.engineIsInit){
					Intent intent = new Intent(getActivity(),FaceUploadActivity.class);
					startActivity(intent);
				}else{
					ToastUtils.showShortMes(getActivity(),ArcService.failMsg != null ? ArcService.failMsg : "引擎激活尚未完成，请耐心等待");
				}

			}
		});
		//绑定
		rlBindPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("绑定手机");
				Intent intent = new Intent();
				intent.setClass(app, IsBindPhoneActivity.class);
				startActivity(intent);
			}
		});
		//作业分享
		rlShareHomeWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("作业分享");
				// Goes through showAssociateDialog, so the school gates apply before the share
				// list opens.
				showAssociateDialog(new MyShareHomeWorkListActivity());
			}
		});
		// 校外表现分享
		rlShareOutSideSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same three school gates as showAssociateDialog, written inline because this
				// entry also needs a class check before it opens.
				if (school == null) {
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							1);
					return;
				}
				if(school.getIsActive() == 2){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							2);
					return;
				}
				//日历未设置
				if(app.getLoginInfo().getSchool().getSchoolCalendar()==null&&!app.isHeadmaster()){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							3);
					return;
				}

				// A null or empty class list shows a toast instead of opening. The event is
				// recorded only when the screen actually opens.
				if (app.getLoginInfo().getClasses() != null
						&& app.getLoginInfo().getClasses().size() != 0) {
                    ZhuGeUtil.recordUserEvent("校外表现分享");
					Intent intent = new Intent();
					intent.setClass(app,ShareOutsideListActivity.class);
					startActivity(intent);
				} else {
					Tools.showToast("您还没有分配班级或任教科目",
							app);
				}
			}
		});
		// 设置头像监听事件
		myinformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("个人信息");
				Intent intent = new Intent();
				intent.setClass(app, MinInformationActivity.class);
				startActivity(intent);


			}
		});
		// 设置我的消息监听事件
		mymessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZhuGeUtil.recordUserEvent("消息中心4");

					Intent intent = new Intent();
					intent.setClass(app,
							MessageCenterActivity.class);
					startActivity(intent);

			}
		});
		// 退出按钮事件，在主页tab里进入设置
		mysetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inside NewMineActivity this finishes that activity; on the home tab it opens
				// settings.
				if (getActivity() instanceof NewMineActivity) {
					getActivity().finish();
				} else {
					startActivity(new Intent(getActivity(), SettingActivity.class));
				}
			}
		});
		//我的邀请监听事件
		myinvitation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("我的邀请");
				Intent intent = new Intent();
				intent.setClass(app, MinInvitationActivity.class);
				startActivity(intent);
			}
		});
		// 备忘录
		rlMyMemo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAssociateDialog(new MemoActivity());
			}
		});
		rlCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                ZhuGeUtil.recordUserEvent("我的日程表");
				showAssociateDialog(new CalendarMainActivity());
			}
		});
		// 评语库监听事件
		myComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same school gates, after which a current subject with a non-empty id is
				// required. Without one, a toast asks for a class or subject.
				if (school == null) {
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							1);
					return;
				}
				if(school.getIsActive() == 2){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							2);
					return;
				}
				//日历未设置
				if(app.getLoginInfo().getSchool().getSchoolCalendar()==null&&!app.isHeadmaster()){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							3);
					return;
				}
				if (app.getLoginInfo() != null
						&& app.getLoginInfo()
						.getUserCurrentSubjectInfo() != null
						&& !TextUtils
						.isEmpty(app.getLoginInfo()
								.getUserCurrentSubjectInfo().getId())) {
                    ZhuGeUtil.recordUserEvent("评语库");
					Intent intent = new Intent();
					intent.setClass(app,
							CommentLibraryActivity.class);
					startActivity(intent);
				} else {
					Tools.showToast("您还没有分配班级或任教科目!",
							app);
				}
			}
		});
		// 扫描登录
		rlSaoMiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("扫描登录");
				// 启动扫描的二维码
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						TeacherCaptureActivity.class);
				startActivity(intent);
			}
		});
		//我的学校
		rlMySchool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This entry needs only a school with a non-empty id, not the activity or calendar
				// checks. The id is appended to the page path as a query parameter, so id 12 gives
				// schoolId=12.
				if(school==null||TextUtils.isEmpty(school.getId())){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(), 1);
					return;
				}
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("title", "我的学校");
				intent.putExtra("url", "/ijinbu/usercenter/mySchoolApp?" +
						"schoolId=" + school.getId());
				startActivity(intent);
                ZhuGeUtil.recordUserEvent("我的学校");
			}
		});
		//切换当前学校
		rlChangeSchool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the visibility rule from initDate, so a click does nothing unless the
				// user has classes and at least two entries in getTeaLsit.
				if(app.getLoginInfo().getClasses().isEmpty()){
					return;
				}
				if (app.getLoginInfo().getTeaLsit().size() < 2) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(),ChangeSchoolActivity.class);
				startActivity(intent);
			}
		});
		//切换当前科目
		rlCheckSubject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same school gates and current-subject check as the comment library entry.
				if (school == null) {
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							1);
					return;
				}
				if(school.getIsActive() == 2){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							2);
					return;
				}
				//日历未设置
				if(app.getLoginInfo().getSchool().getSchoolCalendar()==null&&!app.isHeadmaster()){
					DialogUtils.getInstance().AssociateMsgDialog(getActivity(),
							3);
					return;
				}
				if (app.getLoginInfo() != null
						&& app.getLoginInfo()
						.getUserCurrentSubjectInfo() != null
						&& !TextUtils
						.isEmpty(app.getLoginInfo()
								.getUserCurrentSubjectInfo().getId())) {
					// Opens the subject picker only with more than one subject. With exactly one
					// subject the click does nothing, matching the arrow that initDate hides.
					if (app.getLoginInfo() != null
							&& app.getLoginInfo().getUserSubjectInfos() != null
							&& app.getLoginInfo().getUserSubjectInfos().size() > 1) {
                        ZhuGeUtil.recordUserEvent("切换科目");
						Intent intent = new Intent();
						intent.setClass(getActivity(),ChooseSubjectActivity.class);
						startActivity(intent);
					}
				} else {
					Tools.showToast("您还没有分配班级或任教科目!",
							app);
				}
			}
		});
		//邀请学校
		rlInvitationSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),InviteSchoolActivity.class);
				// Both invite entries open the same activity. gettype is 2 under the invite-school
				// entry and 1 under the invite-teacher entry.
				intent.putExtra("gettype", 2);
				startActivity(intent);
                ZhuGeUtil.recordUserEvent("邀请学校");
			}
		});
		//邀请老师
		rlInvitationTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),InviteSchoolActivity.class);
				intent.putExtra("gettype", 1);
				startActivity(intent);
                ZhuGeUtil.recordUserEvent("邀请老师");
			}
		});
	}

	/**
	 * 接受广播消息
	 */
	private ReceiveData receiveData;
	private Bitmap myicon;
	/**
	 * Handles the avatar broadcast: it takes the Parcelable extra myicon, keeps it in the myicon
	 * field and shows it through ImageTools.getRoundedCornerBitmap with 200.0F.
	 */
	public class ReceiveData extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			myicon= intent.getParcelableExtra("myicon");
			myinformation.setImageBitmap(ImageTools.getRoundedCornerBitmap(
					myicon, 200.0F));
		}
	}
	private void initReceiver() {
		//头像更新广播
		receiveData = new ReceiveData();
		IntentFilter intentFilter = new IntentFilter(
				Common.NEW_MYSELF_ICON);
		// The receiver is registered on the host activity, not the fragment. onDestroy unregisters
		// this same receiver, so the two calls must stay paired.
		getActivity().registerReceiver(receiveData,intentFilter);
	}

	@Override
	public void onDestroy() {
		//销毁注册的广播
		getActivity().unregisterReceiver(receiveData);
		super.onDestroy();
	}
	@Override
	public void updateMsgCount() {
		// Reruns the whole onResume refresh, including a new message-count request, but only once
		// isActivityCreated is true.
		if (isActivityCreated) {
			onResume();
		}
	}

	@Override
	public void fetchData() {
	}

	//新消息
	private void loadMessageNum() {
		NewMessageReq request = new NewMessageReq();
		SignGetter.setSign(request);
		DoNetWork work = new DoNetWork(getActivity(),mHttpConfig, MessageBean.class, request, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object object) {
				// On failure the badge is left as it was.
				if(success){
					List<NewMessageInfo> lists = new ArrayList<>();
					MessageBean b = (MessageBean)object;
					lists=b.getResult();
					// Sums getNoRead over all returned entries. For example, 40 and 75 unread give
					// 115, shown as "99+"; 99 is shown as "99"; a total of 0 hides the badge.
					int messagenum = 0;
					for(int i = 0;i<lists.size();i++){
						messagenum+=lists.get(i).getNoRead();
					}
					if(messagenum>0){
						tvMessageNum.setVisibility(View.VISIBLE);
						if(messagenum<100){
							tvMessageNum.setText(String.valueOf(messagenum));
						}else{
							tvMessageNum.setText("99+");
						}
					}else{
						tvMessageNum.setVisibility(View.GONE);
					}
				}
			}
		});
		// The request runs without a loading dialog, so no dialog appears on each resume.
		work.setDialogEnable(false);
		work.request();
	}
}
