/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, so they can be
 * finished one at a time, by class, or all at once. finishActivity(Class) first collects the
 * matches and then hands each one to finishActivity(Activity), which removes it from the list and
 * finishes it. finishAllActivity finishes every entry from a copy of the list and then clears it,
 * and AppExit only delegates to it.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已打开界面的栈：基类在 onCreate 时加入、onDestroy 时移除，可按类关闭界面或退出程序
 */
public class TeacherActivityManagerUtils {
	private static TeacherActivityManagerUtils instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	private TeacherActivityManagerUtils() {
	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot each create an instance.
	 */
	public static synchronized TeacherActivityManagerUtils getInstance() {
		if (instance == null) {
			instance = new TeacherActivityManagerUtils();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// There is no duplicate check, so adding the same activity twice leaves two entries, and
		// remove(Object) in finishActivity drops only the first.
		activityStack.add(activity);
	}

	/**
	 * 移出栈并关闭（已在关闭中的不再 finish）
	 */
	public void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 关闭栈中所有该类的界面
	 */
	public void finishActivity(Class<?> cls) {
		// Matches are gathered first because finishActivity removes from activityStack, which
		// would throw ConcurrentModificationException inside this for-each. Matching uses exact
		// class equality, so subclasses of cls are not finished.
		List<Activity> toFinish = new ArrayList<Activity>();
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				toFinish.add(activity);
			}
		}
		for (Activity activity : toFinish) {
			finishActivity(activity);
		}
	}

	public void finishAllActivity() {
		// Iterates over a copy so that any change to activityStack while finish() runs cannot
		// break the loop.
		Iterator<Activity> it = new ArrayList<Activity>(activityStack).iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出程序：关闭所有界面
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
