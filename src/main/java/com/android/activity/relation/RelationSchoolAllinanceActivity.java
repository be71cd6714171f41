/*
 * Collects a school-alliance application: five typed contact fields plus school nature, student
 * count, teacher count and job picked from the shared bottom menu, then posts them to the server.
 * onCreate reads school type, name and id from the Intent, then runs initView, getData and onClick
 * in that order; getData only fills the job list used by the job picker. Every text edit and every
 * picker confirmation calls checkTextView, which enables and wires the submit button only once all
 * nine values are non-empty. A server status of 1 shows its message and closes the page.
 */
package com.android.activity.relation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.android.activity.relation.bean.GetSchoolDepartBean;
import com.android.activity.relation.model.GetSchoolJobInfo;
import com.android.http.reply.GetSchoolDepartReq;
import com.android.http.reply.SendAllianceReq;
import com.android.util.Tools;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;

import java.util.ArrayList;

public class RelationSchoolAllinanceActivity extends ProvinceCityActivity implements OnWheelChangedListener
{
	private EditText etEmail, etMyphone, etMan, etCode, etAddress;
	private TextView shcoolalliance;// 联盟介绍
	private TextView submit, tvschoolName;
	private RelativeLayout saschoolnature, sastudentnum, sateachernum, sajob;// 学校性质，学生数量，老师数量，我的职务
	private TextView saschoolnumet, sateacheret, sajobet,saschoolnatureet;// 后边选择框的值
	private View parent;
	/**
	 * Set to the same array handed to ShowBottomMenu.showMenu each time a picker opens.
	 */
	protected String[] mnumber;

	private String schoolType, schoolName, schoolId;// sType学校类型,schoolName学校名称,schoolId学校id
	private int schoolNache;// 当前页面选择的学校性质 1:公立，2:私立，3:其他

	/**
	 * Empty until getData's response arrives, so opening the job picker earlier shows an empty
	 * menu.
	 */
	private ArrayList<GetSchoolJobInfo> jobList = new ArrayList<GetSchoolJobInfo>();// 职务

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_alliance_activity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_ALLIANCE, this);

		setTheme(android.R.style.Theme_DeviceDefault_Light);
		bar.setTitle(getResources().getString(R.string.sa_apply));
		// schoolType is later sent unchanged as degreeId, and schoolId goes through
		// Integer.parseInt, which throws NumberFormatException on null or non-digits.
		schoolType = getIntent().getStringExtra("sType");
		schoolName = getIntent().getStringExtra("schoolName");
		schoolId = getIntent().getStringExtra("schoolId");
		initView();
		getData();
		onClick();

	}

	/**
	 * 初始化页面
	 */
	private void initView()
	{
		parent = findViewById(R.id.sa_parent);

		etEmail = (EditText) findViewById(R.id.et_email);
		etMyphone = (EditText) findViewById(R.id.sa_phone_tv);
		etMan = (EditText) findViewById(R.id.sa_contact_person_et);
		etCode = (EditText) findViewById(R.id.sa_code_et);
		etAddress = (EditText) findViewById(R.id.sa_address_et);
		submit = (TextView) findViewById(R.id.tv_btn_schoolalliance);
		tvschoolName = (TextView) findViewById(R.id.sa_school_et);
		saschoolnature = (RelativeLayout) findViewById(R.id.sa_school_nature);
		sastudentnum = (RelativeLayout) findViewById(R.id.sa_student_num);
		sateachernum = (RelativeLayout) findViewById(R.id.sa_teacher_num);
		sajob = (RelativeLayout) findViewById(R.id.sa_job);
		shcoolalliance = (TextView) findViewById(R.id.header_school_alliance);
		saschoolnumet = (TextView) findViewById(R.id.sa_schoolnum_et);
		sateacheret = (TextView) findViewById(R.id.sa_teacher_et);
		sajobet = (TextView) findViewById(R.id.sa_relation_job_tv);
		saschoolnatureet=(TextView) findViewById(R.id.sa_schoolnature_et);
		
		tvschoolName.setText(schoolName);

		// Each field gets its own watcher; any change re-runs checkTextView so the submit button
		// tracks the form as the user types.
		etEmail.addTextChangedListener(new EditTextChange());
		etMyphone.addTextChangedListener(new EditTextChange());
		etMan.addTextChangedListener(new EditTextChange());
		etCode.addTextChangedListener(new EditTextChange());
		etAddress.addTextChangedListener(new EditTextChange());
	}

	/**
	 * 监听器
	 */
	private void onClick()
	{
		// 联盟介绍
		shcoolalliance.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens the web view with a relative path and a title as extras; this screen stays
				// underneath.
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("url", "/ijinbu/app/joindesc");
				intent.putExtra("title", "联盟介绍");
				startActivity(intent);
			}
		});

		// 学校性质
		saschoolnature.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// The position of each entry sets schoolNache below, so reordering this array
				// changes the code sent.
				String[] natures = new String[] {"公立", "私立", "其他" };

				if (mnumber != null)
				{
					mnumber = new String[0];
				}
				mnumber = natures;
				ShowBottomMenu.showMenu(RelationSchoolAllinanceActivity.this, parent, natures);

				// Only the complete button is re-bound here; the new listener replaces the one
				// left by whichever picker opened before.
				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						saschoolnatureet.setText(ShowBottomMenu.mpeopelnum);
						// Index plus one, e.g. the second entry (index 1) gives 2; this assumes
						// the wheel lists natures in array order.
						schoolNache = ShowBottomMenu.mViewDeparment.getCurrentItem() + 1;
						ShowBottomMenu.popu.dismiss();
						checkTextView();
					}
				});
			}
		});

		// 学生数量
		sastudentnum.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// The chosen label itself is sent as stuCount, not its index.
				String[] stunums = new String[] { "500以下", "501~1000", "1001~2000", "2001~5000", "5000以上" };

				if (mnumber != null)
				{
					mnumber = new String[0];
				}
				mnumber = stunums;
				ShowBottomMenu.showMenu(RelationSchoolAllinanceActivity.this, parent, stunums);

				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						saschoolnumet.setText(ShowBottomMenu.mpeopelnum);
						ShowBottomMenu.popu.dismiss();
						checkTextView();
					}
				});
			}

		});

		// 教师数量
		sateachernum.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// The chosen label itself is sent as teaCount, not its index.
				String[] techernums = new String[] { "50以下", "51~100", "101~200", "201以上" };

				if (mnumber != null)
				{
					mnumber = new String[0];
				}
				mnumber = techernums;
				ShowBottomMenu.showMenu(RelationSchoolAllinanceActivity.this, parent, techernums);

				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						sateacheret.setText(ShowBottomMenu.mpeopelnum);
						ShowBottomMenu.popu.dismiss();
						checkTextView();
					}
				});
			}

		});
		// 我的职务
		sajob.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				stopKeyboard();
				// Picker labels follow jobList order; with no jobs loaded the menu opens with an
				// empty array.
				String[] jobs = new String[jobList.size()];
				for (int i = 0; i < jobList.size(); i++)
				{
					jobs[i] = jobList.get(i).getJobName();
				}
				if (mnumber != null)
				{
					mnumber = new String[0];
				}
				mnumber = jobs;
				ShowBottomMenu.showMenu(RelationSchoolAllinanceActivity.this, parent, jobs);

				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						sajobet.setText(ShowBottomMenu.mpeopelnum);
						ShowBottomMenu.popu.dismiss();
						checkTextView();
					}
				});
			}

		});
	}

	/**
	 * 数据请求
	 */
	private void getData()
	{

		GetSchoolDepartReq req = new GetSchoolDepartReq();
		req.schoolId = schoolId;
		req.setSign("schoolId" + req.schoolId);
		new DoNetWork(this, mHttpConfig, GetSchoolDepartBean.class, req, new DoNetWork.MsgCallback()
		{
			@Override
			public void onResult(boolean success, Object obj)
			{
				if (success)
				{
					GetSchoolDepartBean bean = (GetSchoolDepartBean) obj;
					// Only the job list is kept; the department list in the same response is not
					// used on this screen.
					jobList = bean.getResult().getJobList();

				}
			}

		}).request("数据请求中...");

	}

	// 发送校联
	private void sendAllice()
	{
		SendAllianceReq req = new SendAllianceReq();

		req.address = etAddress.getText().toString();
		req.contactPerson = etMan.getText().toString();
		req.degreeId = schoolType;
		req.email = etEmail.getText().toString();
		req.jobName = sajobet.getText().toString();
		// Carries the numeric nature code, not its label; submit is enabled only after a nature is
		// picked, so the value here is 1 to 3.
		req.natureName = schoolNache;
		req.schoolId = Integer.parseInt(schoolId);
		req.stuCount = saschoolnumet.getText().toString();
		req.teaCount = sateacheret.getText().toString();
		req.telNo = etMyphone.getText().toString();
		req.zipCode = etCode.getText().toString();

		// Keys are joined in alphabetical order as name then value with no separator, e.g. zipCode
		// "100000" ends the string with "zipCode100000".
		req.setSign("address" + req.address + "contactPerson" + req.contactPerson + "degreeId" + req.degreeId
				+ "email" + req.email + "jobName" + req.jobName + "natureName" + req.natureName + "schoolId"
				+ req.schoolId + "stuCount" + req.stuCount + "teaCount" + req.teaCount + "telNo" + req.telNo + "zipCode"
				+ req.zipCode);

		new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback()
		{
			@Override
			public void onResult(boolean success, Object obj)
			{
				if (success)
				{
					ResultBean bean = (ResultBean) obj;
					// Only status 1 counts as applied; any other status leaves the form open for
					// another try.
					if (bean.status == 1)
					{
						Tools.showToast(bean.msg, RelationSchoolAllinanceActivity.this);
						finish();
					}
				}
			}

		}).request("联盟中...");
	}

	// 完成是否可点击
	private void checkTextView()
	{
		// All nine values must be non-empty; clearing any one, e.g. deleting the email, turns the
		// button gray and disabled again.
		if (!etEmail.getText().toString().isEmpty() && !etMyphone.getText().toString().isEmpty()
				&& !sajobet.getText().toString().isEmpty() && !etMan.getText().toString().isEmpty()
				&& !etCode.getText().toString().isEmpty() && !etAddress.getText().toString().isEmpty()
				&& !sateacheret.getText().toString().isEmpty() && !saschoolnumet.getText().toString().isEmpty() && !saschoolnatureet.getText().toString().isEmpty())
		{
			submit.setBackgroundColor(getResources().getColor(R.color.normal_blue));
			submit.setEnabled(true);
			// Re-binding on every passing check replaces the prior listener rather than stacking
			// them, so one tap sends one request.
			submit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					sendAllice();
				}
			});
		}
		else
		{
			submit.setBackgroundColor(getResources().getColor(R.color.normal_gray));
			submit.setEnabled(false);
		}
	}

	/**
	 * Re-checks the form on every edit; beforeTextChanged does nothing because the check only
	 * reads the current text.
	 */
	class EditTextChange implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable arg0)
		{
			checkTextView();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
		{

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
		{
			checkTextView();
		}

	};

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{

		// Compares identity against the static wheels held by ShowBottomMenu; a wheel matching
		// none of them is ignored.
		if (wheel == ShowBottomMenu.mViewProvince)
		{
			ShowBottomMenu.updateCities(this);
		}
		else if (wheel == ShowBottomMenu.mViewCity)
		{
			ShowBottomMenu.updateAreas(this);
		}
		else if (wheel == ShowBottomMenu.mViewDistrict)
		{
			// Reads the district name at newValue from the array of the city named in
			// mCurrentCityName, then looks up its zip code by that district name.
			ShowBottomMenu.mCurrentDistrictName = ShowBottomMenu.mDistrictDatasMap.get(ShowBottomMenu.mCurrentCityName)[newValue];
			ShowBottomMenu.mCurrentZipCode = ShowBottomMenu.mZipcodeDatasMap.get(ShowBottomMenu.mCurrentDistrictName);
		}
		else if (wheel == ShowBottomMenu.mViewDeparment)
		{
			ShowBottomMenu.upData();
		}

	}

}
