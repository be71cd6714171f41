package com.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.app.EbmApplication;
import com.android.model.login.UnReadMessageInfo;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.UrlTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具：提示、地址补全、消息数目、尺寸换算、格式校验等
 */
public class Tools {

	private static final String[] IMAGE_EXTS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
	private static final String[] SOUND_EXTS = {"amr", "mp3", "wav", "aac", "m4a", "ogg"};
	private static final String[] WEEK_CN = {"日", "一", "二", "三", "四", "五", "六", "日"};

	public static void showToast(String msg, Context context) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId, Context context) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 相对地址转绝对地址
	 */
	public static String getCommpleteAddress(String address) {
		return UrlTools.getCommpleteAddress(address);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 结束时间是否晚于开始时间
	 *
	 * @return endTime 晚于 startTime 时为 true，相等、更早或无法解析时为 false
	 */
	public static boolean reduceTime(String startTime, String endTime, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
			Date start = sdf.parse(startTime);
			Date end = sdf.parse(endTime);
			return end.getTime() > start.getTime();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 按年月日得到 yyyy-MM-dd 格式的日期，月份从1开始
	 */
	public static String getFormatTime(int year, int month, int day) {
		return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * 1-7 转为 一 至 日
	 */
	public static String convertWeek(int week) {
		if (week < 0 || week >= WEEK_CN.length) {
			return "";
		}
		return WEEK_CN[week];
	}

	/**
	 * 阿拉伯数字转中文数字，如 3 转为“三”
	 */
	public static String covertEN2CN(int num) {
		return ChineseChangeToNumber.getInstance().numberToChinese(num);
	}

	/**
	 * 防止 ScrollView 在内容变化时自动滚动到底部
	 */
	public static void disableAutoScrollToBottom(ScrollView scrollView) {
		if (scrollView == null) {
			return;
		}
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	public static boolean isImage(String ext) {
		return endsWithAny(ext, IMAGE_EXTS);
	}

	public static boolean isSound(String ext) {
		return endsWithAny(ext, SOUND_EXTS);
	}

	private static boolean endsWithAny(String s, String[] exts) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		String lower = s.toLowerCase(Locale.getDefault());
		for (String ext : exts) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 密码只能由数字或字母组成
	 */
	public static boolean isPassWord(String pwd) {
		return pwd != null && Pattern.matches("^[A-Za-z0-9]+$", pwd);
	}

	public static boolean isNum(String str) {
		return str != null && Pattern.matches("^[0-9]+$", str);
	}

	/**
	 * 中文名，不含特殊符号
	 */
	public static boolean isName(String name) {
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5·]+$", name);
	}

	/**
	 * 去掉 html 标签
	 */
	public static String htmlToStr(String html) {
		if (html == null) {
			return "";
		}
		return Html.fromHtml(html).toString().trim();
	}

	/**
	 * 按列数计算 GridView 高度（GridView 嵌在可滚动视图中时用）
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
		setGridViewHeightBasedOnChildren(gridView, numColumns, 0);
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns, int verticalSpacing) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int totalHeight = 0;
		int rows = 0;
		for (int i = 0; i < adapter.getCount(); i += numColumns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
			rows++;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = totalHeight + (rows > 0 ? (rows - 1) * verticalSpacing : 0)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

	/**
	 * 按登录返回的未读消息设置消息提醒：键0为总数，其余键为消息类型
	 */
	public static void setMsgNum(ArrayList<UnReadMessageInfo> msg, Context context) {
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		int total = 0;
		if (msg != null) {
			for (UnReadMessageInfo info : msg) {
				if (info == null) {
					continue;
				}
				total += info.getCount();
				int type = StringUtil.parseInt(info.getType());
				Integer old = map.get(type);
				map.put(type, (old == null ? 0 : old) + info.getCount());
			}
		}
		map.put(0, total);
		EbmApplication app = getApp(context);
		if (app != null) {
			app.setMsgMap(map);
		}
	}

	/**
	 * 某类消息数目加一，index 为类型减一
	 */
	public static void addMsg(int index, Context context) {
		EbmApplication app = getApp(context);
		if (app == null) {
			return;
		}
		Map<Integer, Integer> map = app.getMsgMap();
		Integer old = map.get(index + 1);
		map.put(index + 1, (old == null ? 0 : old) + 1);
		app.setMsgMap(map);
	}

	private static EbmApplication getApp(Context context) {
		if (context != null && context.getApplicationContext() instanceof EbmApplication) {
			return (EbmApplication) context.getApplicationContext();
		}
		return EbmApplication.getInstance();
	}

	/**
	 * 显示一个带转圈的不可取消对话框
	 */
	public static AlertDialog showProgressDialog(Context context, String msg) {
		android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
		int padding = dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(context));
		android.widget.TextView text = new android.widget.TextView(context);
		text.setText(msg);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null || angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
