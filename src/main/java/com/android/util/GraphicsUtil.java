/*
 * Renders bitmaps from drawable resources: a score-distribution bar chart and a message-count
 * badge. getCurve copies the chart background into a new ARGB bitmap and draws a 0–100 scale with
 * six gridlines and five band labels. It then draws one bar per band, with each height looked up
 * by getCount under the keys "1" to "5". calcFont sizes the band labels from the screen against a
 * 1080×1920 reference. getMsgCount is static and independent, drawing a count centered on a badge.
 */
package com.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.model.GetExamScoreWithClassInfo;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 绘图工具类
 * 
 */
public class GraphicsUtil {
	/**
	 * Returns a new bitmap the size of the background; the list is only read. The label baseline
	 * of the top gridline sits at 100*density, and the five intervals below it are each height/11,
	 * so a 1100 px background gives 100 px steps.
	 */
	public Bitmap getCurve(Context context,ArrayList<GetExamScoreWithClassInfo> list) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Resources res = context.getResources();
		// 加载背景图片
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.background1);
		DisplayMetrics dm = new DisplayMetrics();
		int fontSize = (int) calcFont(wm);
		DisplayMetrics dm3 = context.getApplicationContext().getResources().getDisplayMetrics();
		float density = dm3.density;
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float yjg = height / 11.0f;
		float y = 100 * density;
		Bitmap bmpImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpImage);
		canvas.drawBitmap(bmp, 0, 0, null);
		Paint p = new Paint();
		// 画笔颜色
		p.setColor(Color.BLACK);
		p.setAntiAlias(true);
		float textSize=30*density;
		// 画笔字体大小
		p.setTextSize(textSize);
		// 字体的宽
		int iStringWidth = (int) p.measureText("100");
		// 间隔
		float jg = (float) (p.measureText("100") * 1.2);
		Rect r = new Rect();
		// Measures only the first glyph of "100". Half its height, stored below, lifts each
		// gridline from its label's baseline to about the label's vertical middle, which is why
		// every line and bar bottom uses y - iStringHeight.
		p.getTextBounds("100", 0, 1, r);
		// 字体的高
		int iStringHeight = r.height() / 2;
		// ----------------------------------------------------------
		canvas.drawText("100", 100, y, p);
		p.setStrokeWidth((float) 3);
		canvas.drawLine(100 + jg, y - iStringHeight, width - jg, y - iStringHeight, p);
		canvas.drawText("80", 100 + (iStringWidth / 5), y + yjg, p);
		canvas.drawLine(100 + jg, y + yjg - iStringHeight, width - jg, y + yjg - iStringHeight, p);
		canvas.drawText("60", 100 + (iStringWidth / 5), y + 2 * yjg, p);
		canvas.drawLine(100 + jg, y + 2 * yjg - iStringHeight, width - jg, y + 2 * yjg - iStringHeight, p);
		canvas.drawText("40", 100 + (iStringWidth / 5), y + 3 * yjg, p);
		canvas.drawLine(100 + jg, y + 3 * yjg - iStringHeight, width - jg, y + 3 * yjg - iStringHeight, p);
		canvas.drawText("20", 100 + (iStringWidth / 5), y + 4 * yjg, p);
		canvas.drawLine(100 + jg, y + 4 * yjg - iStringHeight, width - jg, y + 4 * yjg - iStringHeight, p);
		canvas.drawText("0", 100 + (iStringWidth / 3), y + 5 * yjg, p);
		canvas.drawLine(100 + jg, y + 5 * yjg - iStringHeight, width - jg, y + 5 * yjg - iStringHeight, p);
		canvas.drawLine(100 + jg, y - iStringHeight, 100 + jg, y + 5 * yjg - iStringHeight, p);
		canvas.drawLine(width - jg, y - iStringHeight, width - jg, y + 5 * yjg - iStringHeight, p);
		// Splits the plot width, less one text size, into five slots, and bar k and its bottom
		// label both end at x = 100 + jg + k*iSpace. For example, width 1080, jg 60 and textSize
		// 60 give (860 - 60) / 5 = 160.
		int iSpace = (int) ((int) (width - jg - 100 - jg) - textSize);
		iSpace = iSpace / 5;
		p.setTextSize(fontSize);
		int iStringWidth2 = (int) p.measureText("60-70");
		int iStringWidth3 = (int) p.measureText("60以下");
		canvas.drawText("60以下", 100 + iSpace - iStringWidth3 + jg, (int) (y + 5 * yjg + 20 * density), p);
		canvas.drawText("60-70", 100 + iSpace*2 - iStringWidth2 + jg, (int) (y + 5 * yjg + 20 * density), p);
		canvas.drawText("70-80", 100 + iSpace*3 - iStringWidth2 + jg, (int) (y + 5 * yjg + 20 * density), p);
		canvas.drawText("80-90", 100 + iSpace*4 - iStringWidth2 + jg, (int) (y + 5 * yjg + 20 * density), p);
		canvas.drawText("90-100", 100 + iSpace*5 - iStringWidth2 + jg, (int) (y + 5 * yjg + 20 * density), p);
		// With an empty list, only the frame and labels are drawn.
		if (list.size() > 0) {

			/**
			 * 第一档柱形
			 */
			p.setColor(Color.BLUE);
			// Keys "1" to "5" map left to right onto the five bottom labels; a key missing from
			// the list gets count 0 and a zero-height bar.
			int i = getCount(list, "1");
			// Twenty count units span one gridline interval, matching the 20-point label steps, so
			// a count of 40 reaches the "40" line and 100 reaches the top. With yjg 100, count_y
			// is 5, and a count of 40 gives a 200 px bar that is 25*density wide.
			float count_y = yjg / 20f;
			canvas.drawRect(100 + jg + iSpace - (int)(25f*density), y + 5 * yjg - iStringHeight - i
						* count_y, 100 + jg + iSpace, y + 5 * yjg
						- iStringHeight, p);

			/**
			 * 第二档柱形
			 */
			i = getCount(list, "2");
			canvas.drawRect(100 + jg + iSpace * 2 -(int)(25* density), y + 5 * yjg - iStringHeight - i
					* count_y, 100 + jg + iSpace * 2, y + 5 * yjg
					- iStringHeight, p);

			/**
			 * 第三档柱形
			 */
			i = getCount(list, "3");
			canvas.drawRect(100 + jg + iSpace * 3 - (int)(25*density), y + 5 * yjg - iStringHeight - i
					* count_y, 100 + jg + iSpace * 3, y + 5 * yjg
					- iStringHeight, p);

			/**
			 * 第四档柱形
			 */
			i = getCount(list, "4");
			canvas.drawRect(100 + jg + iSpace * 4 - (int)(25*density), y + 5 * yjg - iStringHeight - i
					* count_y, 100 + jg + iSpace * 4, y + 5 * yjg
					- iStringHeight, p);

			/**
			 * 第五档柱形
			 */
			i = getCount(list, "5");
			canvas.drawRect(100 + jg + iSpace * 5 - (int)(25*density), y + 5 * yjg - iStringHeight - i
					* count_y, 100 + jg + iSpace * 5, y + 5 * yjg
					- iStringHeight, p);
		}
		return bmpImage;
	}

	/**
	 * 获取变形数据的最大和最小值
	 * 
	 * @param list
	 * @return
	 */
	@SuppressWarnings("unused")
	private int[] getMaxAndMin(ArrayList<Integer> list) {
		// Sorts the caller's list ascending in place, then returns [smallest, largest]; an empty
		// list makes list.get(0) throw IndexOutOfBoundsException.
		Collections.sort(list, new SortByName());
		return new int[] { list.get(0), list.get(list.size() - 1) };
	}

	class SortByName implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Integer item1 = (Integer) o1;
			Integer item2 = (Integer) o2;
			return item1.compareTo(item2);
		}
	}

	/**
	 * Linear scan that returns the value of the first entry whose name equals the key, or 0 when
	 * none matches; later duplicates are ignored.
	 */
	public int getCount(ArrayList<GetExamScoreWithClassInfo> list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(name)) {
				return list.get(i).getValue();
			}
		}
		return 0;
	}

	/**
	 * 计算字体大小
	 * 
	 * @return
	 */
	private float calcFont(WindowManager wm) {
		// Scales the 55 px base size by the smaller of the width and height ratios to 1080×1920,
		// so the text fits the tighter dimension; a 720×1280 screen gives ratio 0.667 and size
		// round(36.7) = 37.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		float xScale = (float) screenWidth / baseScreenWidth;
		float yScale = (float) screenHeight / baseScreenHeight;
		float scale = Math.min(xScale, yScale);
		if (xScale != yScale) {
			if (scale == xScale) {
				Math.round(((float) screenHeight - 800f * scale) / 2f);
			} else {
				Math.round((screenWidth - 480f * scale) / 2f);
			}
		}
		return Math.round(scale * 55f);
	}
	private final static float baseScreenWidth = 1080;

	private final static float baseScreenHeight = 1920;
	
	/**
	 * 获取消息条数图标
	 * 
	 * @param context
	 * @param countMsg
	 * @return
	 */
	public static Bitmap getMsgCount(final Context context, int countMsg) {
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.msg_background);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Bitmap bmpImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpImage);
		canvas.drawBitmap(bmp, 0, 0, null);
		Paint p = new Paint();
		// 画笔颜色
		p.setColor(Color.WHITE);
		String countStr = "" + countMsg;
		// 画笔字体大小
		p.setTextSize(40);
		// Counts above 99 become "99+" at the smaller size 30 so three characters fit; any other
		// value, zero or negative included, is drawn as given at size 40.
		if (countMsg > 99) {
			p.setTextSize(30);
			countStr = "99+";
		}
		// 字体的宽
		float iStringWidth = p.measureText(countStr);
		// 居中开始位置
		int x = (int) (width / 2 - iStringWidth / 2f);
		canvas.drawText("" + countStr, x, 45, p);
		return bmpImage;
	}
}
