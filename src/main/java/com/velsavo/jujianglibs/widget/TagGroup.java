/*
 * Lays out its children left to right and wraps to a new row when the next child would pass the
 * right padding edge. Each tag is a rounded, outlined TextView that keeps an optional data object
 * in its view tag. onMeasure and onLayout apply the same wrap rule, so the measured height matches
 * the drawn rows. setTags replaces all children, and getTags and getTagObjects read them back by
 * child index, so their results line up.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组：标签按行自动换行排列，每个标签可带一个数据对象。
 * 设置了 OnTagChangeListener 时，点击标签即删除该标签并回调 onDelete。
 */
public class TagGroup extends ViewGroup {
	/**
	 * Gaps between tags, converted once from 8 and 4 dp to pixels at construction; for example,
	 * density 2 gives 16 and 8.
	 */
	private final int mHorizontalSpacing;
	private final int mVerticalSpacing;
	private OnTagChangeListener mOnTagChangeListener;

	public interface OnTagChangeListener {
		void onAppend(TagGroup tagGroup, String tag);

		void onDelete(TagGroup tagGroup, String tag, Object data);
	}

	public TagGroup(Context context) {
		this(context, null);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mHorizontalSpacing = (int) (8 * density);
		mVerticalSpacing = (int) (4 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit to wrap against, so all tags stay on one
		// row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int lineWidth = 0, lineHeight = 0, height = 0, maxWidth = 0;
		int available = widthSize - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// lineWidth > 0 stops a tag wider than the space from leaving an empty row before it.
			// For example, with 300 px available and 16 px spacing, three 100 px tags give 116,
			// then 232, and the third sees 232 + 100 > 300 and wraps.
			if (bounded && lineWidth > 0 && lineWidth + w > available) {
				height += lineHeight + mVerticalSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
			maxWidth = Math.max(maxWidth, lineWidth);
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
				: maxWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// This is the same test as in onMeasure, written with absolute x: x + w > right is the
			// same as used width plus w exceeding the width inside the padding.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	public void setTags(List<String> tags) {
		setTags(tags, null);
	}

	/** 设置标签及每个标签对应的数据对象（按下标对应） */
	public void setTags(List<String> tags, List<?> tagObjects) {
		removeAllViews();
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			// Objects pair with tags by index, and a shorter or null object list leaves the
			// remaining tags with null data; for example, three tags and two objects give null for
			// the third.
			Object data = tagObjects != null && i < tagObjects.size() ? tagObjects.get(i) : null;
			appendTag(tags.get(i), data);
		}
	}

	public void setTags(String... tags) {
		List<String> list = new ArrayList<String>();
		if (tags != null) {
			for (String tag : tags) {
				list.add(tag);
			}
		}
		setTags(list);
	}

	protected void appendTag(String tag, Object data) {
		final TextView tagView = new TextView(getContext());
		float density = getResources().getDisplayMetrics().density;
		tagView.setText(tag);
		tagView.setTag(data);
		tagView.setTextSize(13);
		tagView.setTextColor(Color.parseColor("#49C120"));
		tagView.setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(12 * density);
		background.setStroke((int) density, Color.parseColor("#49C120"));
		tagView.setBackground(background);
		tagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing without a listener; the view is removed before onDelete so the
				// callback sees the group without that tag.
				if (mOnTagChangeListener != null) {
					removeView(tagView);
					mOnTagChangeListener.onDelete(TagGroup.this, tagView.getText().toString(), tagView.getTag());
				}
			}
		});
		addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public String[] getTags() {
		String[] tags = new String[getChildCount()];
		for (int i = 0; i < getChildCount(); i++) {
			// GONE children are included, so indexes match getTagObjects.
			tags[i] = ((TextView) getChildAt(i)).getText().toString();
		}
		return tags;
	}

	public List<Object> getTagObjects() {
		List<Object> objects = new ArrayList<Object>();
		for (int i = 0; i < getChildCount(); i++) {
			objects.add(getChildAt(i).getTag());
		}
		return objects;
	}

	public void setOnTagChangeListener(OnTagChangeListener listener) {
		mOnTagChangeListener = listener;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("TagGroup[");
		for (String tag : getTags()) {
			sb.append(tag).append(',');
		}
		return sb.append(']').toString();
	}
}
