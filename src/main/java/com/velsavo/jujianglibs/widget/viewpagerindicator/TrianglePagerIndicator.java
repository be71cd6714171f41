/*
 * A tab indicator that draws a small filled upward triangle under the middle of the current tab
 * instead of the inherited bar. It is white by default and has no underline.
 */
package com.velsavo.jujianglibs.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

/**
 * 标题在上、当前页下方画一个小三角的 ViewPager 指示器
 */
public class TrianglePagerIndicator extends TabPageIndicator {

	public TrianglePagerIndicator(Context context) {
		this(context, null);
	}

	public TrianglePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndicatorColor(Color.WHITE);
		setUnderlineHeight(0);
	}

	public void setTabItemTitles(List<String> titles) {
		setTitles(titles);
	}

	@Override
	protected void drawIndicator(Canvas canvas, float left, float right, int height) {
		// Half the base width, and also the triangle's height, in pixels: 6dp, which is 18px at
		// density 3.
		float half = 6 * getResources().getDisplayMetrics().density;
		float center = (left + right) / 2;
		Path path = new Path();
		// The base lies on the bottom edge from center minus half to center plus half, and the
		// apex sits half above it.
		path.moveTo(center - half, height);
		path.lineTo(center + half, height);
		path.lineTo(center, height - half);
		path.close();
		rectPaint.setColor(indicatorColor);
		canvas.drawPath(path, rectPaint);
	}
}
