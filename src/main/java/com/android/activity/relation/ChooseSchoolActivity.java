/*
 * Helps the user find a school by choosing a region and a school section from ShowBottomMenu's
 * bottom menus, then loading matching schools into an expandable list. Confirming a region copies
 * the province, city and district ids from ShowBottomMenu's static fields into this activity and
 * always reloads. Confirming a section stores it and reloads only once a province and a city are
 * set. After each load every group is expanded and the AssortView index jumps to the group whose
 * key was touched. As the wheel listener, onChanged refreshes dependent wheels in ShowBottomMenu,
 * and both back paths return RESULT_OK with flag "failure".
 */
package com.android.activity.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.relation.adapter.ChooseSchoolAdapter;
import com.android.activity.relation.bean.GetEduDataSchoolBean;
import com.android.activity.relation.model.GetEduDataSchoolInfo;
import com.android.http.reply.GetEduDataSchoolReq;
import com.android.pinyin.AssortView;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;

import java.util.ArrayList;

/**
 * 选择学校
 */
public class ChooseSchoolActivity extends ProvinceCityActivity implements
		OnWheelChangedListener {

	/**
	 * Ids copied from ShowBottomMenu when the region menu is confirmed; they stay null until the
	 * first confirm.
	 */
	private String provinId, cityId, districtId;
	private View parent;

	private TextView rl_mycity;
	private TextView studysection;
	private TextView schooltype;
	private ExpandableListView eListView;

	private AssortView assortView;
	private ChooseSchoolAdapter myAdapter;
	/**
	 * Section labels handed to the section menu.
	 */
	protected String[] mnumber;

	private ArrayList<GetEduDataSchoolInfo> mList;

	private ImageButton back;
	/**
	 * Intent extra "type", read in onCreate and only passed on to the adapter.
	 */
	private String type;
	private GetEduDataSchoolInfo info;

	/**
	 * The chosen section as a 1-based string position; getData sets it to "1" when no section has
	 * been picked.
	 */
	private String schoolType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_school_activity);

		// 设置顶部bar
		EduBar titleBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		titleBar.setTitle("选择学校");

		type = getIntent().getStringExtra("type");
		initView();
		onClick();
	}

	private void initView() {

		schooltype = (TextView) findViewById(R.id.tv_school_type);
		rl_mycity = (TextView) findViewById(R.id.provinces_city_tv);
		parent = findViewById(R.id.chooseschool_id);
		eListView = (ExpandableListView) findViewById(R.id.mychooseschool_list);
		assortView = (AssortView) findViewById(R.id.myschooseschool_assort);
		back = (ImageButton) findViewById(R.id.header_back);
		// The no-data view is shown while the adapter has no groups, including before the first
		// load.
		eListView.setEmptyView(findViewById(R.id.tv_csa_nodata));

	}

	private void onClick() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();
				// This is the same result onKeyDown builds for the hardware back key.
				intent2.putExtra("flag", "failure");
				setResult(RESULT_OK, intent2);
				finish();
			}
		});

		rl_mycity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowBottomMenu.showProvincesComponent(ChooseSchoolActivity.this, parent);
				// close and complete are shared static views, so their listeners are reassigned
				// each time the menu opens, replacing the earlier ones.
				ShowBottomMenu.close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowBottomMenu.provinpopu.dismiss();
					}
				});
				ShowBottomMenu.complete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Names are joined with commas, e.g. province P, city C and district D
						// give "P,C,D".
						String address = ShowBottomMenu.mCurrentProviceName + "," + ShowBottomMenu.mCurrentCityName + "," + ShowBottomMenu.mCurrentDistrictName;
						provinId = ShowBottomMenu.proviceId;
						cityId = ShowBottomMenu.cityId;
						districtId = ShowBottomMenu.districtId;
						rl_mycity.setTextColor(getResources().getColor(R.color.black));
						rl_mycity.setText(address);
						// The region confirm always loads, even before a section is picked;
						// schoolType then falls back to "1".
						getData();
						ShowBottomMenu.provinpopu.dismiss();
					}
				});
			}
		});

		schooltype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] sectionId = { "小学", "初中", "高中" };
				if (mnumber != null) {

					mnumber = new String[] {};
				}
				mnumber = sectionId;
				ShowBottomMenu.showMenu(ChooseSchoolActivity.this, parent,mnumber);
				ShowBottomMenu.sa_complete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								schooltype.setText(ShowBottomMenu.mpeopelnum);
								// The wheel index is added to 1 as an int first and only then
								// turned into text, so "高中" at index 2 gives "3", not "21".
								schoolType = ShowBottomMenu.mViewDeparment.getCurrentItem() + 1 + "";
								// Without a confirmed region the section is only remembered and is
								// used by the next region confirm.
								if (cityId != null && provinId != null) {
									getData();
								}
								ShowBottomMenu.popu.dismiss();
							}
				});
				
				ShowBottomMenu.sa_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowBottomMenu.popu.dismiss();
					}
				});
				
			}
		});
	}

	// 右侧滑
	public void letterDisplay(int groupCount) {

		// Every group is expanded so all schools show without tapping headers.
		for (int index = 0; index < groupCount; index++)// 展开所有数据
		{
			eListView.expandGroup(index);
		}

		assortView
				.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

					// The popup layout and its text view are inflated once per listener and reused
					// on every touch; only the PopupWindow is created and dropped per gesture.
					View layoutView = LayoutInflater.from(ChooseSchoolActivity.this)
							.inflate(R.layout.alert_dialog_menu_layout, null);
					TextView content = (TextView) layoutView
							.findViewById(R.id.content);
					PopupWindow popupWindow;

					@Override
					public void onTouchAssortListener(String str) {
						// indexOfKey gives -1 for a letter with no group, in which case the list
						// does not move but the letter is still shown.
						int index = myAdapter.getAssort().getHashList().indexOfKey(str);
						if (index != -1) {
							eListView.setSelectedGroup(index);
						}
						if (popupWindow != null) {
							content.setText(str);
						} else {

							// A 155 by 175 pixel popup that takes no focus, centred over the whole
							// window.
							popupWindow = new PopupWindow(layoutView, 155,
									155 + 20, false);
							// 显示PopupWindow
							popupWindow
									.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

						}
						content.setText(str);
					}

					@Override
					public void onTouchAssortUP() {
						if (popupWindow != null)
							popupWindow.dismiss();
						// Clearing the reference makes the next touch create and show a fresh
						// popup.
						popupWindow = null;
					}
				});

	}

	private void getData() {
		GetEduDataSchoolReq req = new GetEduDataSchoolReq();
		req.city = cityId;
		// The district is optional; a missing one is sent as an empty string.
		if (districtId == null) {
			req.district = "";
		} else {

			req.district = districtId;
		}

		req.province = provinId;
		if (schoolType == null) {
			schoolType = "1";
		}
		req.schoolType = schoolType;
		// The sign string joins each field name with its value in the order city, district,
		// province, schoolType; e.g. city C1, no district, province P1 and type 2 give
		// "cityC1districtprovinceP1schoolType2".
		req.setSign("city"+req.city+"district"+req.district+"province"+req.province+"schoolType"+req.schoolType);
		DoNetWork dn = new DoNetWork(this, mHttpConfig,
				GetEduDataSchoolBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object res) {
						if (isSuccess) {
							GetEduDataSchoolBean result = ((GetEduDataSchoolBean) res);
							// Each successful load replaces the list and adapter, and
							// letterDisplay reattaches the index listener to the new adapter.
							mList = result.getResult();
							eListView.setVisibility(View.VISIBLE);
							myAdapter = new ChooseSchoolAdapter(
									ChooseSchoolActivity.this, mList,schoolType,type);
							eListView.setAdapter(myAdapter);
							letterDisplay(myAdapter.getGroupCount());

						}
					}
				});
		dn.request();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent2 = new Intent();
			intent2.putExtra("flag", "failure");
			setResult(RESULT_OK, intent2);
			finish();
		}
		// Returns false for every key without calling the superclass.
		return false;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheels cascade: a province change reloads the cities, a city change reloads the
		// areas, and a district change picks the name at newValue in the current city's array and
		// looks up its id by that name.
		if (wheel == ShowBottomMenu.mViewProvince) {
			ShowBottomMenu.updateCities(ChooseSchoolActivity.this);
		} else if (wheel == ShowBottomMenu.mViewCity) {
			ShowBottomMenu.updateAreas(ChooseSchoolActivity.this);
		} else if (wheel == ShowBottomMenu.mViewDistrict) {
			ShowBottomMenu.mCurrentDistrictName = ShowBottomMenu.mDistrictDatasMap
					.get(ShowBottomMenu.mCurrentCityName)[newValue];
			ShowBottomMenu.districtId = ShowBottomMenu.mZipcodeDatasMap
					.get(ShowBottomMenu.mCurrentDistrictName);
		} else if (wheel == ShowBottomMenu.mViewDeparment) {
			ShowBottomMenu.upData();

		}

	}
}
