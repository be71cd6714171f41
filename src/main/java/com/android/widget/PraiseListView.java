/*
 * TextView that shows a heart followed by comma-separated names, each name wrapped in its own
 * ClickableSpan that reports that name's index in the list. setDatas rebuilds the whole text on
 * each call.
 */
package com.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.activity.im.bean.PraiseInfoBean;

import java.util.List;

/**
 * 点赞人列表：名字用逗号隔开，点击名字回调 OnItemClickListener
 */
public class PraiseListView extends TextView {
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onClick(int position);
	}

	public PraiseListView(Context context) {
		super(context);
	}

	public PraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setDatas(List<PraiseInfoBean> datas) {
		SpannableStringBuilder builder = new SpannableStringBuilder("♥ ");
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				// The index is fixed per name, so the callback reports the list position even
				// though character offsets vary from name to name.
				final int position = i;
				String name = datas.get(i).getName() == null ? "" : datas.get(i).getName();
				// The span covers only the name, not the following separator.
				int start = builder.length();
				builder.append(name);
				builder.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (onItemClickListener != null) {
							onItemClickListener.onClick(position);
						}
					}
				}, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// No separator is added after the last name.
				if (i != datas.size() - 1) {
					builder.append(", ");
				}
			}
		}
		setLinkTextColor(Color.parseColor("#576B95"));
		setText(builder);
		// LinkMovementMethod is what delivers taps to the ClickableSpans.
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
