/*
 * Vertical layout that rebuilds one TextView per comment on each setDatas call, showing "name:
 * content" with null fields shown as empty. Each row captures its index and forwards taps and long
 * presses to whichever listeners are set when the event happens, so listeners can be set before or
 * after setDatas.
 */
package com.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.im.bean.CommentInfoBean;

import java.util.List;

/**
 * 评论列表：每条评论一行“名字: 内容”，点击/长按回调对应的监听
 */
public class CommentListView extends LinearLayout {
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(int position);
	}

	public CommentListView(Context context) {
		this(context, null);
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	public void setDatas(List<CommentInfoBean> datas) {
		// Existing rows are dropped first, so passing null leaves the view empty.
		removeAllViews();
		if (datas == null) {
			return;
		}
		for (int i = 0; i < datas.size(); i++) {
			// Copied into a final local so each anonymous listener keeps this row's index.
			final int position = i;
			CommentInfoBean bean = datas.get(i);
			TextView item = new TextView(getContext());
			item.setText((bean.getName() == null ? "" : bean.getName()) + ": " + (bean.getContent() == null ? "" : bean.getContent()));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			item.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onItemLongClick(position);
						// The long press is consumed only when a listener handles it; with no
						// long-press listener set, it is left unconsumed.
						return true;
					}
					return false;
				}
			});
			addView(item);
		}
	}
}
