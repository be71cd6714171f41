/*
 * Collects an appointment form (invitee name, sex, phone, time, place and reason) and validates it
 * when commit is clicked. If every check passes, it posts a create-appointment request. A 200
 * result then posts a calendar entry built from the same time and content, and that request's
 * callback finishes the host activity. The sex field is set by the two icon clicks and read both
 * by validation and by the request. The time text view is filled by the date picker and read by
 * validation, the appointment request and the calendar request.
 */
package com.android.activity.appoin.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.appoin.CreateAppointActivity;
import com.android.activity.appoin.model.CreateAppointBean;
import com.android.http.reply.CreateAppointReq;
import com.android.http.reply.InsertOaCalendarReq;
import com.android.model.login.LoginInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.ContainsEmojiEditText;

@ContentViewInject(ContentViewId = R.layout.fragment_create_appoint)
public class CreateAppointFragment extends BaseFragment implements
		View.OnClickListener {
	private CreateAppointActivity mActivity;
	private EditText etName;
	private ImageView ivMan;
	private ImageView ivWoman;
	private EditText etPhone;
	private TextView tvSatime;
	private ContainsEmojiEditText etAddress;
	private ContainsEmojiEditText etContent;
	private TextView tvCommit;
	/**
	 * "0" means no selection and blocks commit in onClick; the icon clicks replace it with MAN "1"
	 * or WOMAN "2".
	 */
	private String sex = "0";
	private final String MAN = "1";
	private final String WOMAN = "2";

	@Override
	public void initBaseView() {
		// The cast requires the host to be a CreateAppointActivity, whose app login info and
		// mHttpConfig commitAppoint uses.
		mActivity = (CreateAppointActivity) getActivity();

		etName = (EditText) getView(R.id.et_name);
		ivMan = (ImageView) getView(R.id.iv_man);
		ivWoman = (ImageView) getView(R.id.iv_woman);
		etPhone = (EditText) getView(R.id.et_phone);
		tvSatime = (TextView) getView(R.id.tv_satime);
		etAddress = (ContainsEmojiEditText) getView(R.id.et_address);
		etContent = (ContainsEmojiEditText) getView(R.id.et_content);
		tvCommit = (TextView) getView(R.id.tv_commit);

		// Prefilling the address means its non-empty check passes unless the user clears the
		// field.
		etAddress.setText("校内");
	}

	@Override
	public void initBaseData() {
		// These four views are bound in initBaseView, so that method must have run first; every
		// click goes to onClick.
		tvSatime.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
		ivMan.setOnClickListener(this);
		ivWoman.setOnClickListener(this);
	}

	/**
	 * 提交预约单
	 */
	private void commitAppoint() {

		StringBuffer buffer = new StringBuffer();

		// A missing login is replaced by a fresh LoginInfo, so the field reads below still have an
		// object to call on.
		LoginInfo loginInfo = mActivity.app
				.getLoginInfo();
		if (loginInfo == null) {
			loginInfo = new LoginInfo();
		}
		CreateAppointReq req = new CreateAppointReq();
		req.inviteName = etName.getText().toString();
		req.sex = sex;
		req.inviteTime = tvSatime.getText().toString();
		req.invitePlace = etAddress.getText().toString();
		req.mobile = etPhone.getText().toString();
		req.inviteReason = etContent.getText().toString();
		req.teacherName = loginInfo.getUserName();
		req.schoolId = loginInfo.getSchool().getId();
		req.teaUserId = loginInfo.getUserId();

		// teacherInfo is "name(,class)" when classes exist, so user "T" in class "C1" gives
		// "T(,C1)". Otherwise it is "name(role)" using the first role, for example "T(Admin)", or
		// "T()" when there are no roles.
		if (loginInfo.getClasses() != null && loginInfo.getClasses().size() > 0) {
			buffer.append(loginInfo.getUserName());
			buffer.append("(");
			buffer.append(",");
			buffer.append(loginInfo.getClasses().get(0).getName());
			buffer.append(")");
		} else {
			buffer.append(loginInfo.getUserName());
			buffer.append("(");
			if (loginInfo.getRoles() != null && loginInfo.getRoles().size() > 0) {
				buffer.append(loginInfo.getRoles().get(0).getRoleName());
			}
			buffer.append(")");
		}
		req.teacherInfo = buffer.toString();

		// The response is parsed as CreateAppointBean using the activity's http config, and the
		// string is passed to request as the progress text.
		new DoNetWork(mActivity, mActivity.mHttpConfig, CreateAppointBean.class,
				req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isOk, Object response) {

						CreateAppointBean bean = (CreateAppointBean) response;
						// Only result 200 shows the toast and chains the calendar insert; any
						// other result leaves the form open. isOk is not checked before the cast.
						if (bean.getResult() == 200) {
							ToastUtils.showShortMes(mActivity, "创建预约成功");

							inseartCalendar();
						}
					}
				}).request("正在提交~~");
	}

	/**
	 * 插入日程
	 */
	private void inseartCalendar() {
		// The calendar entry reuses the form's time and content, so the fields must not be cleared
		// before this runs.
		InsertOaCalendarReq req = new InsertOaCalendarReq();
		req.isMultiselect = "0";
		req.planStartTime = tvSatime.getText().toString();
		req.isTiming = "0";
		req.content = etContent.getText().toString();

		// This call uses the fragment's own mHttpConfig, not mActivity.mHttpConfig as in
		// commitAppoint.
		new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isOk, Object response) {
						// The activity is finished whatever isOk is, so the screen closes even
						// when the calendar insert fails.
						getActivity().finish();
					}
				}).request();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_man:
			// The two icons act as a radio pair: each click checks one image, unchecks the other
			// and overwrites sex.
			ivWoman.setImageResource(R.drawable.book_unchecked);
			ivMan.setImageResource(R.drawable.book_checked);
			sex = MAN;
			break;
		case R.id.iv_woman:
			ivWoman.setImageResource(R.drawable.book_checked);
			ivMan.setImageResource(R.drawable.book_unchecked);
			sex = WOMAN;
			break;
		case R.id.tv_commit:
			// Checks run in order and the first failure shows its toast and stops; commitAppoint
			// runs only when all of them pass.
			if (etName.getText().toString().isEmpty()) {
				ToastUtils.showShortMes(mActivity, "姓名不能为空");
			} else if (!Tools.isName(etName.getText().toString())) {
				ToastUtils.showShortMes(mActivity, "请输入正确的中文名,不能包含特殊符号!");
			} else if ("0".equals(sex)) {
				ToastUtils.showShortMes(mActivity, "请选择性别");
			} else if (etPhone.getText().toString().isEmpty()) {
				ToastUtils.showShortMes(mActivity, "电话不能为空");
			} else if (!Tools.isMobileNO(etPhone.getText().toString())) {
				ToastUtils.showShortMes(mActivity, "您输入的手机号有误，请重新输入！");
			} else if (tvSatime.getText().toString().isEmpty()) {
				ToastUtils.showShortMes(mActivity, "时间不能为空");
			} else if (Tools.reduceTime(tvSatime.getText().toString(),
					DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
					"yyyy-MM-dd HH:mm:ss")) {
				ToastUtils.showShortMes(mActivity, "预约时间不能小于当前时间");
			} else if (etAddress.getText().toString().isEmpty()) {
				ToastUtils.showShortMes(mActivity, "预约地点不能为空");
			} else if (etContent.getText().toString().isEmpty()) {
				ToastUtils.showShortMes(mActivity, "预约内容不能为空");
			} else {
				commitAppoint();
			}

			break;
		case R.id.tv_satime:
			DatePick picker = new DatePick(mActivity,
					new DatePick.OnDateTimeSelect() {
						
						@Override
						public void OnDateTimeSelect(String value) {
							// The picker's Chinese-labelled value is converted to "yyyy-MM-dd
							// HH:mm:ss", the format validation and both requests read.
							tvSatime.setText(DateUtil.changeDateFormat(value,
									"yyyy年MM月dd日HH时mm分ss秒",
									"yyyy-MM-dd HH:mm:ss"));
						}
					});

			picker.setTimeEnable(true);
			picker.setSecondEnable(true);
			picker.show(tvSatime);
			// An empty field seeds the picker with the current time. Otherwise the picker gets the
			// field's text together with a "yyyy-MM-dd HH:mm" pattern.
			if (TextUtils.isEmpty(tvSatime.getText().toString())) {

				String dateTime = DateUtil.format("yyyy-MM-dd HH:mm",
						System.currentTimeMillis());
				picker.setDateTime(dateTime, null);
			} else {
				picker.setDateTime(tvSatime.getText().toString(),
						"yyyy-MM-dd HH:mm");
			}
			break;

		default:
			break;
		}

	}
}
