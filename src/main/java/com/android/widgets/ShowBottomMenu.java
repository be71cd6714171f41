/*
 * Builds bottom popups of WheelView columns under a title bar and keeps every widget and result in
 * static fields, so only one menu of each kind is tracked and a new call replaces the references.
 * Both flows share createLayout, addWheel and show. The province flow loads its data once into
 * static maps, then chains updateCities into updateAreas, each filling the next column and
 * resetting it to its first item. Results are only as current as the last upData, updateCities or
 * updateAreas call.
 */
package com.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavo.jujianglibs.widget.DateTimeAdapter;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部滚轮选择菜单（状态放在静态字段中，调用方在弹出后设置按钮事件并读取结果）：
 * showMenu 弹出单列选择（mViewDeparment，选中文字在 mpeopelnum）；
 * showProvincesComponent 弹出省、市、区三列选择，数据读自 assets/province_data.xml
 * （province/city 带 name、id，district 带 name、zipcode）。
 * 滚轮的变化回调给实现了 OnWheelChangedListener 的 Activity，由它调用 upData、updateCities、updateAreas。
 */
public class ShowBottomMenu {
	public static PopupWindow popu;
	public static TextView sa_close;
	public static TextView sa_complete;
	public static WheelView mViewDeparment;
	public static String mpeopelnum;
	/**
	 * Kept so that upData can map the wheel index back to text after showMenu returns.
	 */
	private static String[] mMenuItems;

	public static PopupWindow provinpopu;
	public static TextView close;
	public static TextView complete;
	public static WheelView mViewProvince;
	public static WheelView mViewCity;
	public static WheelView mViewDistrict;

	/** 省名称 */
	protected static String[] mProvinceDatas = new String[0];
	/** 省 -> 市名称 */
	protected static Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 -> 区名称 */
	public static Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区 -> 邮编（区编号） */
	public static Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	/** 省、市名称 -> 编号 */
	private static Map<String, String> mAreaIdMap = new HashMap<String, String>();

	public static String mCurrentProviceName;
	public static String mCurrentCityName;
	public static String mCurrentDistrictName = "";
	public static String mCurrentZipCode = "";
	public static String proviceId;
	public static String cityId;
	public static String districtId;

	public static void showMenu(Activity activity, View parent, String[] items) {
		showMenu(activity, parent, items, null);
	}

	/** 单列选择；current 不为空时预选与其文字相同的一项 */
	public static void showMenu(Activity activity, View parent, String[] items, TextView current) {
		// A null list becomes an empty one, so the loop and upData need no null checks.
		mMenuItems = items != null ? items : new String[0];
		LinearLayout layout = createLayout(activity);
		sa_close = (TextView) layout.getChildAt(0).findViewWithTag("close");
		sa_complete = (TextView) layout.getChildAt(0).findViewWithTag("complete");
		mViewDeparment = addWheel(activity, layout, mMenuItems);
		if (current != null) {
			// Does not stop at the first match, so with duplicate texts the last match is
			// preselected; with no match the wheel's current item is left as it is.
			for (int i = 0; i < mMenuItems.length; i++) {
				if (mMenuItems[i].equals(current.getText().toString())) {
					mViewDeparment.setCurrentItem(i);
				}
			}
		}
		// Runs after preselection so that mpeopelnum holds the preselected text before any wheel
		// event.
		upData();
		popu = show(activity, parent, layout);
	}

	/** 单列选择：取当前选中的文字 */
	public static void upData() {
		int index = mViewDeparment == null ? -1 : mViewDeparment.getCurrentItem();
		// A missing wheel or an index outside the items yields null instead of throwing; an empty
		// menu gives null.
		mpeopelnum = index >= 0 && mMenuItems != null && index < mMenuItems.length ? mMenuItems[index] : null;
	}

	/** 省市区三列选择 */
	public static void showProvincesComponent(Activity activity, View parent) {
		initProvinceDatas(activity);
		LinearLayout layout = createLayout(activity);
		close = (TextView) layout.getChildAt(0).findViewWithTag("close");
		complete = (TextView) layout.getChildAt(0).findViewWithTag("complete");
		LinearLayout wheels = new LinearLayout(activity);
		layout.addView(wheels);
		mViewProvince = addWheel(activity, wheels, mProvinceDatas);
		// The city and district wheels start empty, and updateCities fills both for the first
		// province.
		mViewCity = addWheel(activity, wheels, new String[0]);
		mViewDistrict = addWheel(activity, wheels, new String[0]);
		updateCities(activity);
		provinpopu = show(activity, parent, layout);
	}

	/** 按当前省份刷新城市 */
	public static void updateCities(Context context) {
		int pCurrent = mViewProvince.getCurrentItem();
		// With no provinces loaded, the name is null, the maps return nothing and a single blank
		// city is shown.
		mCurrentProviceName = pCurrent < mProvinceDatas.length ? mProvinceDatas[pCurrent] : null;
		proviceId = mAreaIdMap.get(mCurrentProviceName);
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new DateTimeAdapter(context, cities));
		mViewCity.setCurrentItem(0);
		updateAreas(context);
	}

	/** 按当前城市刷新区县 */
	public static void updateAreas(Context context) {
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		int cCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = cities != null && cCurrent < cities.length ? cities[cCurrent] : null;
		// City ids are keyed as province/city, so province A with city B gives key A/B, the same
		// key built while parsing.
		cityId = mAreaIdMap.get(mCurrentProviceName + "/" + mCurrentCityName);
		// Districts are keyed by city name alone and zip codes by district name alone, so equal
		// names in different provinces share one entry, the one parsed last.
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new DateTimeAdapter(context, areas));
		mViewDistrict.setCurrentItem(0);
		// The district wheel is reset to item 0, so the current district, its zip code and
		// districtId follow that first entry; a blank list gives an empty name.
		mCurrentDistrictName = areas[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		districtId = mCurrentZipCode;
	}

	/** 读取 assets/province_data.xml（只读一次；文件不存在时没有可选项） */
	private static void initProvinceDatas(Context context) {
		// The guard checks only for an empty province array, so a read that failed or found
		// nothing is tried again on the next call.
		if (mProvinceDatas.length > 0) {
			return;
		}
		List<String> provinces = new ArrayList<String>();
		try {
			InputStream input = context.getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			String province = null, city = null;
			List<String> cities = null, districts = null;
			// getName is null for events that are not tags, so only START_TAG and END_TAG are
			// acted on. Example: province A id 1 holding city B id 2 holding district C zipcode 3
			// gives mProvinceDatas [A], A -> [B], B -> [C], ids A -> 1 and A/B -> 2, and zip code
			// C -> 3.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						province = name;
						provinces.add(name);
						cities = new ArrayList<String>();
						mAreaIdMap.put(name, parser.getAttributeValue(null, "id"));
					} else if ("city".equals(tag)) {
						city = name;
						// A city before any province leaves cities null; the exception ends
						// parsing, and the provinces gathered so far are still stored after the
						// catch.
						cities.add(name);
						districts = new ArrayList<String>();
						mAreaIdMap.put(province + "/" + name, parser.getAttributeValue(null, "id"));
					} else if ("district".equals(tag)) {
						districts.add(name);
						mZipcodeDatasMap.put(name, parser.getAttributeValue(null, "zipcode"));
					}
				} else if (event == XmlPullParser.END_TAG) {
					// Lists are stored only at the closing tags, after all their children have
					// been added.
					if ("city".equals(tag)) {
						mDistrictDatasMap.put(city, districts.toArray(new String[0]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[0]));
					}
				}
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProvinceDatas = provinces.toArray(new String[0]);
	}

	/** 顶部“取消/完成”栏（tag 为 close、complete） */
	private static LinearLayout createLayout(Context context) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
		TextView closeView = new TextView(context);
		closeView.setText("取消");
		closeView.setTag("close");
		closeView.setPadding(pad, pad, pad, pad);
		TextView completeView = new TextView(context);
		completeView.setText("完成");
		completeView.setTag("complete");
		completeView.setGravity(Gravity.END);
		completeView.setPadding(pad, pad, pad, pad);
		bar.addView(closeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(completeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(bar);
		return layout;
	}

	private static WheelView addWheel(Activity activity, LinearLayout parent, String[] items) {
		WheelView wheel = new WheelView(activity);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new DateTimeAdapter(activity, items));
		// An activity that implements the listener gets the changes of every wheel and must tell
		// the wheels apart itself.
		if (activity instanceof OnWheelChangedListener) {
			wheel.addChangingListener((OnWheelChangedListener) activity);
		}
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static PopupWindow show(Activity activity, View parent, View content) {
		// Width fills the screen and height wraps the content; the true flag makes the window
		// focusable.
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A null parent falls back to the activity's decor view as the anchor for the
		// bottom-aligned window.
		window.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return window;
	}
}
