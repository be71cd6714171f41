/*
 * ContactsInfoActivity shows one contact's details and lets the user set a remark name.
 * initBaseView reads the intent extras into fields, builds the header and binds the views.
 * initBaseData reads those fields to request the member detail, so it must run after initBaseView.
 * The response goes to updateView, which fills in the avatar, gender and department or class. It
 * then picks a layout by entry point: class contacts, teacher contacts or any other caller. The
 * edit button opens showDialog, which passes a non-empty name to editRemarkName; on success that
 * name replaces the shown name.
 */
package com.android.activity.im.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.bean.MemberDetailBean;
import com.android.activity.im.bean.MemberDetailInfoBean;
import com.android.activity.im.fragment.ContactsInfoFragment;
import com.android.http.reply.GetMemberDetailReg;
import com.android.http.request.EditMemberRemarkNameReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.MyViewPager;
import com.velsavo.jujianglibs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout resource is named through the ContentViewInject annotation; this class makes no
 * setContentView call.
 */
@ContentViewInject(ContentViewId = R.layout.oa_contacts_info_activity)
public class ContactsInfoActivity extends BaseActivity {

	public static final String IS_FROM_CLASSES_CONTACTS = "is_from_classes_contacts";
	public static final String IS_FROM_TEACHER_CONTACTS = "is_from_teacher_contacts";
	/**
	 * ContactsListActivity sends "3" for class contacts, together with STUDENT_ID, and "1" for
	 * teacher contacts.
	 */
	public static final String TYPE = "type";	//type为3时要传stuId
	public static final String USER_ID = "userId";
	public static final String STUDENT_ID = "stuId";
	public static final String IM_ID = "imid";
	/**
	 * The group id is sent both with the detail request and with the remark-name edit.
	 */
	public static final String Group_ID = "groupId";

	private CircleImageView icon;
	private ImageView ivGender;
	private TextView tvName;	//显示名字、备注名或亲友与学生的关系
	private TextView tvPhone;
	private ImageView ivTeacerFlag;	//显示老师的标志
	private TextView tvRemark;	//显示老师的部门或班级

	private Activity mActivity;
	/**
	 * mTitles and mTabContents are parallel: index i in both belongs to the same child. They are
	 * filled only in the multi-child branch of updateView.
	 */
	private final List<String> mTitles = new ArrayList<String>();
	private final List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	private MyViewPager mViewPager;
	private PagerSlidingTabStrip mIndicator;

	/**
	 * At most one of these flags is set by ContactsListActivity. If neither is set, updateView
	 * takes its "other entry" branch.
	 */
	private boolean isFromClassesContacts;	//是否从班级通讯录进入
	private boolean isFromTacherContacts;
	private String type;
	private String userId;
	private String stuId;
	private String imId;
	private String groupId;

	@Override
	public void initBaseView() {
		mActivity = this;
		// A missing extra reads as false, and a missing string extra reads as null.
		isFromClassesContacts  = getIntent().getBooleanExtra(IS_FROM_CLASSES_CONTACTS, false);
		isFromTacherContacts = getIntent().getBooleanExtra(IS_FROM_TEACHER_CONTACTS, false);
		type = getIntent().getStringExtra(TYPE);
		userId = getIntent().getStringExtra(USER_ID);
		stuId = getIntent().getStringExtra(STUDENT_ID);
		imId = getIntent().getStringExtra(IM_ID);
		groupId = getIntent().getStringExtra(Group_ID);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
		bar.setTitle("详细资料");
		// The edit button appears only when the shared preference "isInfoEdit" is true; otherwise
		// it is hidden.
		if (SharedPreUtil.getBooleanShared("isInfoEdit", getApplicationContext())) {
			bar.mMassage.setVisibility(View.VISIBLE);
			bar.mMassage.setText("编辑");
			bar.mMassage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDialog();
				}
			});
		} else {
			bar.mMassage.setVisibility(View.GONE);
		}

		icon = getView(R.id.civ_icon);
		ivGender = getView(R.id.iv_gender);
		tvName = getView(R.id.tv_name);
		tvPhone = getView(R.id.tv_phone);
		ivTeacerFlag = getView(R.id.iv_teacher_flag);
		tvRemark = getView(R.id.tv_remark);

		MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_PersonInformation");
	}

	@Override
	public void initBaseData() {
		GetMemberDetailReg getMemberDetailReg = new GetMemberDetailReg();
		getMemberDetailReg.groupId = groupId;
		getMemberDetailReg.imid = imId;
		getMemberDetailReg.userId = userId;
		getMemberDetailReg.type = type;
		// stuId is attached only for type "3"; for any other type the request leaves it unset.
		if ("3".equals(getMemberDetailReg.type)) {
			getMemberDetailReg.stuId = stuId;
		}

		// The school id comes from the logged-in user's info held by app.
		getMemberDetailReg.setSchoolId(app.getLoginInfo().getSchool().getId());
		DoNetWork getMemberDetail = new DoNetWork(mActivity,mHttpConfig, MemberDetailBean.class, getMemberDetailReg,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object result) {
						// A failed request and a null body both leave the page unchanged. An
						// exception from the cast or from updateView is only printed, so views
						// filled before the throw keep their values.
						if (success) {
							try {
								MemberDetailBean memberDetailBean = (MemberDetailBean) result;
								if(memberDetailBean != null) {
									MemberDetailInfoBean memberDetailInfoBean = memberDetailBean.getResult();
									updateView(memberDetailInfoBean);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
		getMemberDetail.request("正在加载数据...");
	}

	/**
	 * builder() is called first, then the title, edit field and two buttons are set, and show()
	 * comes last.
	 */
	private void showDialog(){
		final AlertDialog alertDialog =  new  AlertDialog(ContactsInfoActivity.this);

		alertDialog.builder();
		alertDialog.setTitle("请输入备注名：");
		alertDialog.setEdt();
		alertDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty input never reaches the server.
				if(TextUtils.isEmpty(alertDialog.getEdtMsg())){
					ToastUtils.showLongMes(ContactsInfoActivity.this,"备注名不能为空！");
				}else{
					editRemarkName(alertDialog.getEdtMsg());
				}
			}
		});

		alertDialog.show();

	}
	/**
	 * The member is identified by its IM id, and the operator id is read from the "ImOwnerId"
	 * preference. remarkName is final so the callback can put it into tvName.
	 */
	private void editRemarkName(final String remarkName){
		EditMemberRemarkNameReq editMemberRemarkNameReq = new EditMemberRemarkNameReq();
		editMemberRemarkNameReq.groupId = groupId;
		editMemberRemarkNameReq.memberId = imId;
		editMemberRemarkNameReq.operId = SharedPreUtil.getStringShared("ImOwnerId", getApplicationContext());
		editMemberRemarkNameReq.remarkName = remarkName;

		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class, editMemberRemarkNameReq,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object data) {
						// Only success gives feedback, and the header then shows the new remark
						// name. A failure shows nothing from this callback.
						if (success) {
							ToastUtils.showLongMes(ContactsInfoActivity.this,"修改成功！");
							tvName.setText(remarkName);
						}
					}
				});
		doNetWork.request(true);
	}
	/**
	 * 更新成员信息
	 * @param memberBean
	 */
	private void updateView(MemberDetailInfoBean memberBean) {

		//头像
		ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(memberBean.getOperImg()),icon);

		//身份(根据userType来判断)
		boolean userType = "1".equals(memberBean.getUserType()) ? true : false;
		// userType is true only for "1". A "1" shows the department name. Any other value shows
		// the class name only when detail has more than one entry; otherwise tvRemark is left as
		// it is.
		if (userType) {
			tvRemark.setText(memberBean.getDeptName());
		} else if(!userType && memberBean.getDetail() != null && memberBean.getDetail().size() > 1){
			tvRemark.setText(memberBean.getClassName());
		}

		//性别
		ivGender.setImageDrawable(getResources().getDrawable("1".equals(memberBean.getGender()) ? R.drawable.man : R.drawable.woman));

		//名字、电话、老师标识
		{
			// The flags are checked in order, class contacts first, so if both were set the class
			// branch would win.
			if (isFromClassesContacts) {  //如果是从班级通讯录进来的
				tvName.setText(memberBean.getUserName());
				List<MemberDetailInfoBean.DetailBean> detail= memberBean.getDetail();
				if (detail != null) {
					// A single child goes into one fragment in the single-info stub. Two or more
					// children each get a tab. An empty detail list adds no fragment at all.
					if (detail.size() == 1) {  //detail只有一个元素,单个孩子
						ContactsInfoFragment contactsInfoFragment = new ContactsInfoFragment();
						Bundle bundle = new Bundle();
						MemberDetailInfoBean.DetailBean chileBean = detail.get(0);
						bundle.putBoolean("is_muliti", false);
						bundle.putString("classes", memberBean.getClassName());
						// If the only entry is null, the fragment still gets is_muliti and classes
						// but no phone, album, IM id, user id or name.
						if (chileBean != null) {
							bundle.putString("phone_number", chileBean.getPhone());
							bundle.putString("album", chileBean.getAlbum());
							bundle.putString("im_id", chileBean.getImid());
							bundle.putString("user_id", chileBean.getUserId());
							bundle.putString("parent_name", chileBean.getUserName());
						}
						contactsInfoFragment.setArguments(bundle);

						((ViewStub)findViewById(R.id.viewstub_single_info)).inflate();
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.rl_single_info, contactsInfoFragment)
								.commit();
					} else if(detail.size() > 1) {  // detail有多个元素,也就是说是多个孩子
						//每个孩子的名字放入mTitles,用于显示tab, 每个孩子联系方式放入mTabContent,用于填充页内容
						for (MemberDetailInfoBean.DetailBean childBean: detail) {
							// With two children A and B, this loop adds fragments A and B and
							// titles A and B, so tab 0 shows A's contacts under A's name.
							ContactsInfoFragment contactsInfoFragment = new ContactsInfoFragment();
							Bundle bundle = new Bundle();
							bundle.putBoolean("is_muliti", true);
							bundle.putString("classes", memberBean.getClassName());
							bundle.putString("phone_number", childBean.getPhone());
							bundle.putString("album", childBean.getAlbum());
							bundle.putString("im_id", childBean.getImid());
							bundle.putString("user_id", childBean.getUserId());
							bundle.putString("parent_name", childBean.getUserName());
							contactsInfoFragment.setArguments(bundle);
							mTabContents.add(contactsInfoFragment);
							mTitles.add(childBean.getUserName());
						}

						mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
							@Override
							public CharSequence getPageTitle(int position) {
								// The title list has the same size as getCount(), so the modulo
								// returns position unchanged. For example, with 2 tabs, position 1
								// gives 1 % 2 = 1.
								return mTitles.get(position % mTitles.size());
							}

							@Override
							public Fragment getItem(int position) {
								return mTabContents.get(position);
							}

							@Override
							public int getCount() {
								return mTabContents.size();
							}
						};
						((ViewStub)findViewById(R.id.viewstub_muliti_info)).inflate();
						// The tab strip is bound only after the pager has its adapter; it takes
						// its labels from getPageTitle.
						mIndicator = (PagerSlidingTabStrip) findViewById(R.id.contacts_info_indicator);
						mViewPager = (MyViewPager) findViewById(R.id.vp_contacts_info);
						mViewPager.setAdapter(mAdapter);
						mIndicator.setTextColor(getResources().getColor(R.color.text_color_deep_black));
						mIndicator.setViewPager(mViewPager);
						// All three page callbacks are empty, so page changes trigger nothing
						// here.
						mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrollStateChanged(int arg0) {

							}

							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {

							}

							@Override
							public void onPageSelected(int arg0) {

							}
						});
					}
				}
			} else if (isFromTacherContacts){ //如果是从老师通讯录进来
				// On the teacher entry the teacher flag is always shown, whatever userType says.
				tvName.setText(memberBean.getUserName());
				//老师
				ivTeacerFlag.setVisibility(View.VISIBLE);
				ContactsInfoFragment contactsInfoFragment = new ContactsInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("phone_number", memberBean.getPhone());
				bundle.putBoolean("is_teacher", true);
				List<MemberDetailInfoBean.DetailBean> works = memberBean.getDetail();
				if (works != null) {
					// Null entries are skipped, and the separator goes in only once text exists.
					// For example, entries with class A and course Math, then class B with no
					// course, give "A(Math)、B".
					StringBuffer bufferWorks = new StringBuffer();
					for (MemberDetailInfoBean.DetailBean workBean : works) {
						if (workBean == null) {
							continue;
						}
						if (bufferWorks.length() != 0) { //第一项之前不加分隔符
							bufferWorks.append("、");
						}
						bufferWorks.append(workBean.getClassName());
						if (!TextUtils.isEmpty(workBean.getCourseName())) {
							bufferWorks.append("(").append(workBean.getCourseName()).append(")");
						}
					}
					// "classes" is put into the bundle only when detail is non-null.
					bundle.putString("classes", bufferWorks.toString());
				}
				bundle.putString("album", memberBean.getAlbum());
				bundle.putString("im_id", memberBean.getImid());
				bundle.putString("user_id", memberBean.getUserId());
				contactsInfoFragment.setArguments(bundle);

				((ViewStub)findViewById(R.id.viewstub_single_info)).inflate();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.rl_single_info, contactsInfoFragment)
						.commit();
			} else { //其他入口
				// On other entries userType alone decides the teacher flag and the naming rule.
				ivTeacerFlag.setVisibility(userType ? View.VISIBLE : View.GONE);

				tvName.setVisibility(View.VISIBLE);
				if (userType) {  //老师
					tvName.setText(memberBean.getUserName());
				} else {  //亲友
					// A relative with detail entries is named by the students and the relation.
					// For example, students A and B with relation R give "A、B的R"; with no entries
					// the user name is shown.
					if(memberBean.getDetail() != null && memberBean.getDetail().size() > 0) {  //亲友显示为"学生名的关系"
						List<MemberDetailInfoBean.DetailBean> friends = memberBean.getDetail();
						StringBuffer bufferFriends = new StringBuffer();
						for (MemberDetailInfoBean.DetailBean friendBean : friends) {
							if (friendBean != null) {
								if (bufferFriends.length() > 0) {
									bufferFriends.append("、");
								}
								bufferFriends.append(friendBean.getStuName());
							}
						}
						bufferFriends.append("的").append(memberBean.getRelation());
						tvName.setText(bufferFriends.toString());
					} else {
						tvName.setText(memberBean.getUserName());
					}
				}

				ContactsInfoFragment contactsInfoFragment = new ContactsInfoFragment();
				Bundle bundle = new Bundle();

				bundle.putString("phone_number", memberBean.getPhone());
				bundle.putBoolean("is_teacher", userType);
				bundle.putBoolean("is_muliti", false);
				List<MemberDetailInfoBean.DetailBean> works = memberBean.getDetail();
				if (works != null && works.size() > 0) {
					// A teacher gets every class and course joined as on the teacher entry. Anyone
					// else gets only the first entry's class name.
					if (userType) {
						StringBuffer bufferWorks = new StringBuffer();
						for (MemberDetailInfoBean.DetailBean bean : works) {
							if (bean == null) {
								continue;
							}
							if (bufferWorks.length() != 0) { //第一项之前不加分隔符
								bufferWorks.append("、");
							}
							bufferWorks.append(bean.getClassName());
							if (!TextUtils.isEmpty(bean.getCourseName())) {
								bufferWorks.append("(").append(bean.getCourseName()).append(")");
							}
						}
						bundle.putString("classes", bufferWorks.toString());
					} else {
						bundle.putString("classes", works.get(0).getClassName());
					}
				}

				bundle.putString("album", memberBean.getAlbum());
				bundle.putString("im_id", memberBean.getImid());
				bundle.putString("user_id", memberBean.getUserId());
				contactsInfoFragment.setArguments(bundle);

				((ViewStub)findViewById(R.id.viewstub_single_info)).inflate();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.rl_single_info, contactsInfoFragment)
						.commit();
			}
		}
		// This runs after every branch, so a non-empty remark name always replaces the name set
		// above.
		if (!TextUtils.isEmpty(memberBean.getRemarkName())) { //备注名字存在就用备注名字显示
			tvName.setText(memberBean.getRemarkName());
		}

	}
}
