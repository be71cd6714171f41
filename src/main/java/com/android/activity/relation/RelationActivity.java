/*
 * Lets a user link themselves to a school by choosing or typing a department, choosing a job and
 * entering a name, then sending these to the server. onCreate reads the school type, name and id
 * from the launching Intent, fills the header in initView, fetches the school's department and job
 * lists in getData, and wires the clicks in onClick. The department and job pickers share the
 * static bottom menu in ShowBottomMenu, re-binding its close and complete buttons each time one
 * opens. A broadcast on the relation action reports success after a confirmed submit, or failure
 * when the user backs out.
 */
package com.android.activity.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.relation.bean.GetSchoolDepartBean;
import com.android.activity.relation.model.GetSchoolDepartInfo;
import com.android.activity.relation.model.GetSchoolJobInfo;
import com.android.adapter.RelationListAdapter;
import com.android.http.reply.GetSchoolDepartReq;
import com.android.http.reply.SendSchoolCollectionReq;
import com.android.util.Tools;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;

import java.util.ArrayList;

public class RelationActivity extends ProvinceCityActivity implements OnWheelChangedListener
{
	private TextView tvRelation, deparmentet;

	private TextView studysection_tv,provincescity;
	private TextView tv_schoolName;

	private EditText etMyname;

	private View parent;
	/**
	 * Set to the same array handed to ShowBottomMenu.showMenu each time a picker opens.
	 */
	protected String[] mnumber;
	private EditText mydeparment;//部门
	private ImageView deparmentView;
	private RelationListAdapter adapter;

	private String schoolType;
	private String schoolName;
	private String schoolId;
	/**
	 * Stays 0 until a department is picked from the server list; a department typed by hand leaves
	 * it at 0.
	 */
	private int deparmentId = 0;// 部门id

	/**
	 * Replaced wholesale by the server's list in getData; until then it is empty, so the
	 * department click does nothing.
	 */
	private ArrayList<GetSchoolDepartInfo> departmentList = new ArrayList<GetSchoolDepartInfo>();// 部门
	private ArrayList<GetSchoolJobInfo> jobList = new ArrayList<GetSchoolJobInfo>();// 职务
	private GetSchoolDepartBean bean;

	private TextView shcoolnametv;
	private RelativeLayout rl_schoolname,rl_job;
	private TextView myrelationjobtv;
	private TextView relationtvbtn;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_activity);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_RELA, this);
		bar.setTitle(getResources().getString(R.string.relation_name));
		// Each extra may be null; schoolId is later passed to Long.parseLong in sendCollection,
		// which throws NumberFormatException unless it holds digits.
		schoolType = getIntent().getStringExtra("sType");
		schoolName = getIntent().getStringExtra("schoolName");
		schoolId = getIntent().getStringExtra("schoolId");
		// initView runs first so the views that getData's callback and onClick's listeners touch
		// are already assigned.
		initView();
		getData();
		onClick();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		etMyname = (EditText) findViewById(R.id.et_relation_myname);
		tvRelation = (TextView) findViewById(R.id.header_relations);
		mydeparment = (EditText) findViewById(R.id.deparment_et);
		deparmentView = (ImageView) findViewById(R.id.iv_deparview);
		studysection_tv = (TextView) findViewById(R.id.studysection_tv);
		tv_schoolName = (TextView) findViewById(R.id.shcool_name_tvs);
		rl_schoolname = (RelativeLayout) findViewById(R.id.rl_shcoolname);
		deparmentet = (TextView) findViewById(R.id.deparment_et);
		myrelationjobtv = (TextView) findViewById(R.id.my_relation_job_tv);
		relationtvbtn = (TextView) findViewById(R.id.relation_tv_btn);
		parent = findViewById(R.id.relation_parent);
		rl_job = (RelativeLayout) findViewById(R.id.rl_job);

		// Types "1" and "2" get their own labels; any other value, null included, falls through to
		// the last label.
		if ("1".equals(schoolType))
		{
			studysection_tv.setText("小学");
		}
		else if ("2".equals(schoolType))
		{
			studysection_tv.setText("初中");
		}
		else
		{
			studysection_tv.setText("高中");
		}

		tv_schoolName.setText(schoolName);

	}

	/**
	 * 监听器
	 */
	private void onClick()
	{

		rl_job.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
				ShowBottomMenu.showMenu(RelationActivity.this, parent, jobs);

				ShowBottomMenu.sa_close.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						ShowBottomMenu.popu.dismiss();
					}
				});

				// Re-bound on every open, so this listener replaces whatever the department picker
				// last set on the shared complete button.
				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						myrelationjobtv.setText(ShowBottomMenu.mpeopelnum);
						ShowBottomMenu.popu.dismiss();
					}
				});
			
			
				
			}
		});
		
		// 部门
		mydeparment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// With no departments from the server the field stays a plain editable box, so the
				// tap falls through to normal typing instead of a picker.
				if (departmentList.size() == 0)
				{
					return;
				}
				String[] deparments = new String[departmentList.size()];
				for (int i = 0; i < departmentList.size(); i++)
				{

					deparments[i] = departmentList.get(i).getDepartmentName();
				}

				if (mnumber != null)
				{
					mnumber = new String[0];
				}
				mnumber = deparments;
				ShowBottomMenu.showMenu(RelationActivity.this, parent, deparments);

				ShowBottomMenu.sa_close.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						ShowBottomMenu.popu.dismiss();
					}
				});

				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						mydeparment.setText(ShowBottomMenu.mpeopelnum);

						// Maps the wheel's current index back into departmentList, which relies on
						// the menu listing names in list order; picking the third name reads index
						// 2. Integer.parseInt throws NumberFormatException if the id is not
						// numeric.
						deparmentId = Integer.parseInt(departmentList.get(ShowBottomMenu.mViewDeparment.getCurrentItem())
								.getDepartmentId());// 部门id

						ShowBottomMenu.popu.dismiss();
					}
				});


			}
		});

		// 关联
		tvRelation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Checks run department, then job, then name, and stop at the first empty field,
				// so one tap shows at most one toast.
				if (mydeparment.getText().toString().isEmpty())
				{
					Tools.showToast("请选择或输入所属部门", RelationActivity.this);
					return;
				}
				if (myrelationjobtv.getText().toString().isEmpty())
				{
					Tools.showToast("请选择 我的职务", RelationActivity.this);
					return;
				}
				if(etMyname.getText().toString().isEmpty()){
					Tools.showToast("请选择 我的名字", RelationActivity.this);
				}else{
					sendCollection();
				}
			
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
		// The signature input is the parameter name followed by its value, e.g. schoolId "12"
		// gives "schoolId12".
		req.setSign("schoolId" + req.schoolId);
		new DoNetWork(this, mHttpConfig, GetSchoolDepartBean.class, req, new DoNetWork.MsgCallback()
		{
			@Override
			public void onResult(boolean success, Object obj)
			{
				if (success)
				{
					GetSchoolDepartBean bean = (GetSchoolDepartBean) obj;
					departmentList = bean.getResult().getDepartmentList();
					// An empty list turns the department into a free-text field with the arrow
					// hidden; a non-empty list makes it unfocusable so taps open the picker
					// instead of the keyboard.
					if (departmentList.size() == 0)
					{
						mydeparment.setEnabled(true);
						deparmentView.setVisibility(View.GONE);

					}
					else
					{
						mydeparment.setFocusable(false);
						deparmentView.setVisibility(View.VISIBLE);
					}
					jobList = bean.getResult().getJobList();

				}
			}

		}).request("数据请求中...");

	}

	/**
	 * 发送关联
	 */
	private void sendCollection()
	{
		SendSchoolCollectionReq req = new SendSchoolCollectionReq();

		// Only a department picked from the list sets an id; a typed one is identified by its name
		// alone.
		if (deparmentId != 0)
		{
			req.departmentId = deparmentId;
		}
		req.departmentName = mydeparment.getText().toString();
		req.jobName = myrelationjobtv.getText().toString();
		req.schoolId = Long.parseLong(schoolId);
		req.schoolName = schoolName;
		req.teacherName = etMyname.getText().toString();

		// Keys are joined in alphabetical order as name then value with no separator, and
		// departmentId is appended even when the block above did not assign it.
		req.setSign("departmentId" + req.departmentId + "departmentName" + req.departmentName + "jobName" + req.jobName
				+ "schoolId" + req.schoolId + "schoolName" + req.schoolName + "teacherName" + req.teacherName);

		new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback()
		{
			@Override
			public void onResult(boolean success, Object obj)
			{
				if (success)
				{
					ResultBean bean = (ResultBean) obj;
					// Only status 1 counts as linked; any other status leaves the page open.
					if (bean.status == 1)
					{
						Tools.showToast(bean.msg, RelationActivity.this);
						// Broadcast before finish so receivers learn of the link; finish does not
						// go through onBackPressed, so no failure broadcast follows.
						Intent intent = new Intent("com.emb.android.relation");
						intent.putExtra("flag", "success");
						sendBroadcast(intent);
						finish();
					}

				}
			}

		}).request("关联中...");
	}

	

	/**
	 * Every back press, even after a failed submit, reports failure before the page closes.
	 */
	public void onBackPressed()
	{
		Intent intent = new Intent("com.emb.android.relation");
		intent.putExtra("flag", "failure");
		sendBroadcast(intent);
		super.onBackPressed();
	}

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
