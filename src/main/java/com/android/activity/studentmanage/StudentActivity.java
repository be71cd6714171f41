/*
 * Student management home screen: a grid of up to four feature tiles plus a feedback icon.
 * initView sets up the tile names, starts the feedback image download, and then calls
 * permissionDministration. That method builds the tiles in the fixed order daily performance,
 * homework, course results, growth curve; drops each tile whose permission check fails; and binds
 * the rest. Clicks are routed by tile text, not position, so they stay correct after removals.
 */
package com.android.activity.studentmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.app.EbmApplication;
import com.velsavo.jujianglibs.util.AdGalleryHelper;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.ImageDownloadTask;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学生管理界面
 */
public class StudentActivity extends BaseActivity {
	private GridView gridView;
	/**
	 * Address of the feedback icon image, which setImage downloads.
	 */
	private String ULR_ICON = "http://www.school-portal.example/msgz/bsgz.png";
	private ImageView feedBackIcon;
	private String FEEDBACK_ULR = "/feedbackInfo_index.action?opercode=";
	private EbmApplication app;
	private AdGalleryHelper adGalleryHelper;
	
	/**
	 * icon and iconName are parallel arrays: entry i of one pairs with entry i of the other, so
	 * both must keep the same length and order.
	 */
	private int icon[] = { R.drawable.daily_perf, R.drawable.course_mag, R.drawable.course_result, R.drawable.growth_curve};
	private String iconName[] = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_TITLE,this);
		eb.setTitle(getString(R.string.xueshengguanli));
		
		initView();
		setOnClickListener();
		// app is read only when the feedback icon is clicked, so assigning it after the listener
		// is registered still works.
		app = (EbmApplication) getApplication();
	}

	/**
	 * 初始化成绩管理
	 */
	private void initView() {
		feedBackIcon = (ImageView) findViewById(R.id.feedback_icon);
		gridView = (GridView) findViewById(R.id.gv_studentmanage);
		iconName = new String[] {
				getResources().getString(R.string.daily_perform),
				getResources().getString(R.string.work_manage),
				getResources().getString(R.string.course_result),
				getResources().getString(R.string.growth_curve) };
	setImage();
	//登陆进系统没有权限则直接隐藏
	permissionDministration();
	}

	/**
	 * Tiles are removed by index as each permission check fails, so every later check must find
	 * its tile among the tiles still left rather than at its original index.
	 */
	private void permissionDministration() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < icon.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", icon[i]);
			map.put("itemText", iconName[i]);
			lstImageItem.add(map);
		}
		//日常成绩录入权限
		if (!check.contrastAuth("91")) {
			// The daily-performance tile is always first, so it is removed at index 0.
			lstImageItem.remove(0);
		}
		//作业本管理权限
		if (!check.contrastAuth("89")) {
			// If the daily tile is still present, the homework tile sits at index 1; if index 1
			// holds some other text, the homework tile is taken to have shifted to index 0.
			if (lstImageItem.get(1).get("itemText").equals(getResources().getString(R.string.work_manage))) {
				lstImageItem.remove(1);
			}else{
				lstImageItem.remove(0);
			}
		}
		//课程成绩管理权限
		if (!check.contrastAuth("100")) {
			// Depending on the earlier removals, the course tile may be at index 2, 1 or 0. For
			// example, if only the daily tile was removed, the list is homework, course, growth,
			// and the course tile is found at index 1.
			if (lstImageItem.size() >= 3
					&& lstImageItem.get(2).get("itemText")
							.equals(getResources().getString(R.string.course_result))) {
				lstImageItem.remove(2);
			} else if (lstImageItem.get(1).get("itemText")
					.equals(getResources().getString(R.string.course_result))) {
				lstImageItem.remove(1);
			}else{
				lstImageItem.remove(0);
			}
		}
		//成长曲线权限
		if (!check.contrastAuth("101")) {
			// The growth-curve tile is always added last, so it is removed from the end whatever
			// happened before.
			lstImageItem.remove(lstImageItem.size() - 1);
		}
		// Only the image is mapped into the tile layout; the text stays in each map so the click
		// handler can route on it.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.studentmanage_gridview, new String[] { "itemImage" },
				new int[] { R.id.student_itemImage });
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				// Compared against the same string resources used to build the tiles, so the
				// routing matches whichever tiles survived.
				String itemText = (String) item.get("itemText"); // 取项目文字
				Object itemImage = item.get("itemImage");// 取项目图片
				if (itemText.equals(getResources().getString(
						R.string.daily_perform))) {// 日常成绩
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							ChooseNewClassActivity.class);
					intent.putExtra("title", getString(R.string.daily_perform));
					// The numeric type tells ChooseNewClassActivity which flow to run: 1 for daily
					// performance, 2 for course results and 4 for growth curve.
					intent.putExtra("type", 1);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.work_manage))) {// 作业本管理
					Intent intent = new Intent(StudentActivity.this,WorkManageActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.course_result))) {// 课程成绩
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							ChooseNewClassActivity.class);
					intent.putExtra("title", getString(R.string.course_result));
					intent.putExtra("type", 2);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(R.string.growth_curve))) {// 成长曲线
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								ChooseNewClassActivity.class);
						intent.putExtra("title",getString(R.string.growth_curve));
						intent.putExtra("type", 4);
						startActivity(intent);
					}
				}
			});
		// The feedback icon follows its own permission check, independent of the grid tiles.
		if (!check.contrastAuth("99")) {
			feedBackIcon.setVisibility(View.GONE);
		}else{
			feedBackIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载反馈图片
	 */
	private void setImage() {
		// The download is sized to the display's width and height before it starts.
		ImageDownloadTask imgtask = new ImageDownloadTask();
		imgtask.setDisplayWidth(getWindowManager().getDefaultDisplay().getWidth());
		imgtask.setDisplayHeight(getWindowManager().getDefaultDisplay().getHeight());
		imgtask.execute(ULR_ICON, feedBackIcon);
	}
	
	/**
	 * 设置点击监听事件
	 */
	private void setOnClickListener() {
		feedBackIcon.setOnClickListener(new View.OnClickListener() {//反馈
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), WebViewActivity.class);
				// The page address carries the logged-in user's operator code as a query
				// parameter.
				String url = "http://www.school-portal.example/survey/feedback.action?operCode="+app.getUserInfo().operCode;
				intent.putExtra("url", url);
				intent.putExtra("title", "反馈");
				startActivity(intent);
			}
		});
	}
}
