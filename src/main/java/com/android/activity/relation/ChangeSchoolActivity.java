/*
 * Lets the user switch to another school by listing the login's teacher entries as radio buttons
 * labelled with school names and checking the one whose teacher id matches the current login.
 * Checking a different button sends a switch request with that entry's teacher id. On success the
 * returned login info replaces the token, teacher id and school id kept in Common and the login
 * info and auth kept in app. It then registers push with the new info, updates the message count,
 * clears the logout flag and closes the page.
 */
package com.android.activity.relation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.activity.BaseActivity;
import com.android.bean.newbean.LoginBean;
import com.android.http.reply.SwitchTeaStatusReq;
import com.android.model.login.LoginInfo;
import com.android.model.login.TeacherInfo;
import com.android.util.JPushUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

/**
 * 切换学校的页面
 */
public class ChangeSchoolActivity extends BaseActivity {
	private EduBar titleBar;
	private RadioGroup radioGroup;
	private ArrayList<TeacherInfo> infolist = new ArrayList<TeacherInfo>();

	/**
	 * Position in infolist whose teacher id equals the current login's teacher id, or -1 when none
	 * matches; if several match, the last one wins because the loop never stops early.
	 */
	private int currentIndex = -1;
	private int clickIndex = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_school);

		titleBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		titleBar.setTitle(getResources().getString(R.string.min_check_school));

		// initView must run before setData, because setData adds its buttons to the radioGroup
		// that initView looks up.
		initView();
		setData();
		onClick();
	}

	private void setData() {
		infolist.addAll(app.getLoginInfo().getTeaLsit());
		String currentTeaId = app.getLoginInfo().getTeacherId();
		LogUtil.log("tag", "currentTeaId = " + currentTeaId);

		for (int i = 0; i < infolist.size(); i++) {
			RadioButton mRadioButton = new RadioButton(this);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 10, 10, 10);
			mRadioButton.setLayoutParams(layoutParams);

			mRadioButton.setPadding(10, 10, 10, 10);
			mRadioButton.setTextSize(17);
			// The button id is the list index, so the checked-change listener can map an id
			// straight back to infolist; for example, the third school gets id 2 and resolves to
			// infolist.get(2).
			mRadioButton.setId(i);
			mRadioButton.setText(infolist.get(i).getSchoolName());
			// Removing the default radio circle leaves the selector drawable on the right edge as
			// the only mark of which school is selected.
			mRadioButton.setButtonDrawable(null);

			Drawable drawable = getResources().getDrawable(R.drawable.selector_chanage_teacher);
			mRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			radioGroup.addView(mRadioButton);
		}
		for (int j = 0; j < infolist.size(); j++) {
			if (infolist.get(j).getTeaId().equals(currentTeaId)) {
				currentIndex = j;
			}
		}
		LogUtil.log("tag", "currentIndex = " + currentIndex);
		RadioButton rb = (RadioButton) radioGroup.getChildAt(currentIndex);
		// The current school is checked before the listener is attached, so this first check does
		// not fire onCheckedChanged and sends no switch request.
		rb.setChecked(true);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				RadioButton rb = (RadioButton) findViewById(checkedId);
				// The id was set from the loop index, so rb.getId() equals checkedId and indexes
				// the teacher entry for the chosen school.
				requestData(infolist.get(rb.getId()).getTeaId());
			}
		});
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_change);

	}

	private void onClick() {
		titleBar.mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * 调用切换学校数据
	 * 
	 * @param teaId
	 */
	private void requestData(String teaId) {
		SwitchTeaStatusReq req = new SwitchTeaStatusReq();
		req.teaId = teaId;
		SignGetter.setSign(req);
		DoNetWork dn = new DoNetWork(this, mHttpConfig, LoginBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object res) {
						if (isSuccess) {
							// Any exception while applying the response is only printed, and the
							// page then stays open with the new button checked.
							try{
								LoginBean resLogin = ((LoginBean) res);
								LoginInfo info = resLogin.getResult();

								Common.setToken(info.getToken());
								Common.setTeaId(info.getTeacherId());
								Common.setSchoolId(info.getSchool().getId());

								app.setLoginInfo(info);
								app.setAuth(info.getAuth());

								JPushUtil.registerJPush(info);

								Tools.setMsgNum(info.getMsg(), ChangeSchoolActivity.this);

								// 注销后重新设置登录状态
								SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT, false, getApplicationContext());

								// The page closes only after a successful switch; a failed request
								// leaves it open.
								ChangeSchoolActivity.this.finish();
							} catch(Exception e) {
								e.printStackTrace();
							}

						}
					}
				});
		dn.request("正在加载数据...");
	}

}
