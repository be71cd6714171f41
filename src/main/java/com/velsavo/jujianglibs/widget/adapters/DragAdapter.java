/*
 * Backs a draggable grid with a list of maps, each read for an icon resource id and a display
 * name, and builds every cell as a vertical icon-over-name layout. Two unread counts appear as
 * badges on the cells whose name equals one of two string resources. The drag code calls
 * setHideItem and reorderItems. Each setter calls notifyDataSetChanged so the grid rebuilds.
 */
package com.velsavo.jujianglibs.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jujianglibs.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页可拖动排序的模块格子：图标（item_image）加名称（item_text），
 * “通知管理”显示未读通知数，“联系人”显示未读聊天消息数
 */
public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private static final String MENU_TEXT = "item_text";
	private static final String MENU_IMAGE = "item_image";

	private final Context mContext;
	private final List<HashMap<String, Object>> mList;
	/**
	 * -1 matches no position, so no cell is hidden.
	 */
	private int mHidePosition = -1;
	private int mNotifyNum = 0;
	private int mImMsgNum = 0;

	public DragAdapter(Context context, List<HashMap<String, Object>> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float density = mContext.getResources().getDisplayMetrics().density;
		LinearLayout item = new LinearLayout(mContext);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, (int) (12 * density), 0, (int) (12 * density));

		FrameLayout iconFrame = new FrameLayout(mContext);
		ImageView image = new ImageView(mContext);
		Object icon = mList.get(position).get(MENU_IMAGE);
		// Only an Integer value is used as a drawable resource id; anything else leaves the image
		// empty.
		if (icon instanceof Integer) {
			image.setImageResource((Integer) icon);
		}
		iconFrame.addView(image);
		// String.valueOf turns a missing name into the text "null" instead of failing.
		String text = String.valueOf(mList.get(position).get(MENU_TEXT));
		int num = 0;
		// Badges are chosen by comparing the shown name with localized strings, so a cell whose
		// name differs from those strings gets no badge.
		if (text.equals(mContext.getString(R.string.home_notice_manage))) {
			num = mNotifyNum;
		} else if (text.equals(mContext.getString(R.string.home_contact))) {
			num = mImMsgNum;
		}
		if (num > 0) {
			TextView badge = new TextView(mContext);
			// Counts above 99 are capped; for example, 150 shows as 99+.
			badge.setText(num > 99 ? "99+" : String.valueOf(num));
			badge.setTextSize(10);
			badge.setTextColor(Color.WHITE);
			badge.setGravity(Gravity.CENTER);
			badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.RED);
			bg.setCornerRadius(8 * density);
			badge.setBackground(bg);
			iconFrame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
		item.addView(iconFrame);

		TextView textView = new TextView(mContext);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, (int) (6 * density), 0, 0);
		item.addView(textView);

		// INVISIBLE rather than GONE keeps the hidden position's slot in the grid.
		item.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
		return item;
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Moves one item by adjacent swaps, shifting the ones between. For example, moving 1 to 4
		// swaps 1-2, 2-3 and 3-4, so the item lands at 4 and items 2..4 move up one place.
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(mList, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(mList, i, i - 1);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	/** 未读通知数（显示在“通知管理”上） */
	public void setNotifyNum(int num) {
		this.mNotifyNum = num;
		notifyDataSetChanged();
	}

	/** 同 setNotifyNum */
	public void setNoReadNum(int num) {
		setNotifyNum(num);
	}

	/** 未读聊天消息数（显示在“联系人”上） */
	public void setImMsgNum(int num) {
		this.mImMsgNum = num;
		notifyDataSetChanged();
	}
}
