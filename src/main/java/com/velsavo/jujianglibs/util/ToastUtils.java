/*
 * Shows short, long, centred and repeating toast messages. The short-message paths store their
 * toast in one static field, and showShortMes reuses it, so rapid calls change a single toast's
 * text instead of queuing new ones. The long, centred and timer variants create their own toasts
 * and leave the shared one untouched.
 */
package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast 消息工具
 * 
 */
public class ToastUtils {
	/**
	 * Shared by showMesWithThread and showShortMes; it holds the Context passed on its creation.
	 */
	private static Toast toast;

	/**
	 * 线程中弹出toast
	 * @param activity
	 * @param text
	 */
	public static void showMesWithThread(final Activity activity, final String text) {

		// Runs on the activity's UI thread, so worker threads can call this method.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (toast == null) {
					toast = Toast
							.makeText(activity, text, Toast.LENGTH_SHORT);
					toast.setText(text);
				} else {
					// Both branches make a new toast and replace the shared one, so the text comes
					// from the latest call.
					toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
					toast.setText(text);
				}
				toast.show();
			}
		});
	}

	/**
	 * 短时间显示消息
	 * 
	 * @param context 上下文
	 * @param mes 消息内容
	 */
	public static void showShortMes(Context context, String mes) {
		if (toast == null) {
			toast = Toast.makeText(context, mes, Toast.LENGTH_SHORT);
			toast.setText(mes);
		} else {
			// The reused toast keeps the Context of the first call; only its text changes.
			toast.setText(mes);
		}

		toast.show();
	}

	/**
	 * 长时间显示信息
	 * 
	 * @param context
	 * @param mes
	 */
	public static void showLongMes(Context context, String mes) {
		Toast.makeText(context, mes, Toast.LENGTH_LONG).show();

	}

	/**
	 * 长时间显示信息居中
	 * 
	 * @param context
	 * @param mes
	 */
	public static void showLongMesCenter(Context context, String mes) {
		Toast toast = Toast.makeText(context, mes, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				0, 0);
		toast.show();
	}

	/**
	 * 自定义间隔时间，重复Toast显示时间
	 * @param context       上下文
	 * @param text          要显示的内容
	 * @param times         显示时长
	 */
	public static void showTimerToast(Context context, String text, int times) {
		// A local toast separate from the shared field, shown again and again by the timers below.
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		final Timer timerOne = new Timer();
		TimerTask timerTaskOne = new TimerTask() {
			@Override
			public void run() {
				toast.show();
			}
		};

		// Shows at once and then every 3500 ms, about the length of a long toast, so the repeats
		// look continuous; for times = 10000 it shows at 0, 3500 and 7000 ms.
		timerOne.schedule(timerTaskOne, 0, 3500);// 设置周期性提示

		Timer timerTwo = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// After times milliseconds the toast is cancelled and the repeating timer stopped,
				// so no later show follows.
				toast.cancel();
				timerOne.cancel();
			}
		};

		timerTwo.schedule(task, times);// 设置显示时长
	}
}
