/*
 * Shows bottom-anchored popups for subclasses: a confirm box, a single-choice list and a
 * multi-choice list. Each show method inflates a layout, fills the title through setTitle and
 * opens the window through showPopu. It then stores the new window and views in the protected
 * fields. Those fields are overwritten on every call, so a subclass attaches its own listeners to
 * tvSuredelet or myListView after the call returns and before another popup is shown.
 */
package com.android.activity.relation;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;

import java.util.ArrayList;

/**
 * 底部弹出框的基类：确认框（popus、tvSuredelet）、单选列表（popues、myListView）、多选列表
 * （省市区的选择在 ShowBottomMenu 中）
 */
public class ProvinceCityActivity extends BaseActivity {
	/** 确认框及其确定、取消按钮 */
	protected PopupWindow popus;
	/**
	 * Reassigned by each show method, so they point at the views of the most recently opened
	 * popup.
	 */
	protected TextView tvSuredelet, tvConcel;
	/** 列表弹出框及其列表 */
	protected PopupWindow popues;
	protected ListView myListView;

	/**
	 * 确认框：确定按钮 tvSuredelet 的事件由调用者设置
	 */
	public void showBotton(Activity activity, View parent, String title) {
		stopKeyboard();
		View view = LayoutInflater.from(activity).inflate(R.layout.control_upward_popuwindow, null);
		tvSuredelet = (TextView) view.findViewById(R.id.tv_control_sure);
		tvConcel = (TextView) view.findViewById(R.id.tv_control_cancel);
		setTitle(view, title);
		// The shared layout also holds a list; hiding it leaves only the title and the two
		// buttons.
		view.findViewById(R.id.control_upward_list).setVisibility(View.GONE);
		popus = showPopu(view, parent);
		tvConcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses through the field, which is this call's window unless another show
				// method has replaced it since.
				popus.dismiss();
			}
		});
	}

	/**
	 * 单选列表：选中的一项写入 textView
	 */
	public void showBotton(Activity activity, View parent, String title, ArrayList<String> list, TextView textView) {
		// Delegates with a non-null textView, so tapping an item copies its text into textView and
		// closes the list.
		showBotton(activity, parent, title, list, textView, "");
	}

	/**
	 * 单选列表：点击事件由调用者通过 myListView 设置，关闭用 popues
	 */
	public void showBotton(Activity activity, View parent, String title, ArrayList<String> list, String type) {
		// Passes a null textView, so no item listener is installed; the caller sets one on
		// myListView and dismisses popues itself.
		showBotton(activity, parent, title, list, null, type);
	}

	public void showBotton(Activity activity, View parent, String title, ArrayList<String> list, final TextView textView, String type) {
		stopKeyboard();
		View view = LayoutInflater.from(activity).inflate(R.layout.control_upward_popuwindow2, null);
		myListView = (ListView) view.findViewById(R.id.control_upward_list);
		// Each row shows the string itself through the platform's single-line row layout.
		myListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, list));
		tvConcel = (TextView) view.findViewById(R.id.tv_control_cancel);
		setTitle(view, title);
		popues = showPopu(view, parent);
		if (textView != null) {
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
					// getItemAtPosition returns the adapter's string for the tapped row; e.g.
					// tapping position 1 of ["A","B"] writes "B".
					textView.setText((String) adapterView.getItemAtPosition(position));
					popues.dismiss();
				}
			});
		}
		tvConcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popues.dismiss();
			}
		});
	}

	/**
	 * 多选列表：确定后把选中的各项以逗号连起来写入 textView
	 */
	public void showCheckBoxBotton(Activity activity, View parent, String title, final ArrayList<String> list, final TextView textView) {
		stopKeyboard();
		View view = LayoutInflater.from(activity).inflate(R.layout.control_upward_popuwindow, null);
		myListView = (ListView) view.findViewById(R.id.control_upward_list);
		// Multiple choice mode makes the ListView keep each row's checked state, which the sure
		// button reads back with isItemChecked.
		myListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		myListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, list));
		tvSuredelet = (TextView) view.findViewById(R.id.tv_control_sure);
		tvConcel = (TextView) view.findViewById(R.id.tv_control_cancel);
		setTitle(view, title);
		popues = showPopu(view, parent);
		tvSuredelet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder checked = new StringBuilder();
				// Walks rows in list order and adds a comma only before the second and later
				// picks; e.g. with ["A","B","C"] and rows 0 and 2 checked the text becomes "A,C",
				// and with nothing checked it becomes empty.
				for (int i = 0; i < list.size(); i++) {
					if (myListView.isItemChecked(i)) {
						checked.append(checked.length() > 0 ? "," : "").append(list.get(i));
					}
				}
				textView.setText(checked.toString());
				popues.dismiss();
			}
		});
		tvConcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popues.dismiss();
			}
		});
	}

	/**
	 * Hides the title view when title is null or empty, so callers can pass "" for an untitled
	 * popup.
	 */
	private void setTitle(View view, String title) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_control_title);
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	private PopupWindow showPopu(View view, View parent) {
		// Full screen width and only as tall as its content.
		PopupWindow popu = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable so it takes key and touch input; together with outside touches and a
		// background drawable, a tap outside or the back key closes it.
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setAnimationStyle(R.style.popwin_anim_style);
		// Anchored to the bottom of the window that holds parent, with no offset.
		popu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		return popu;
	}
}
