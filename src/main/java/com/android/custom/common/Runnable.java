/*
 * Starts an AsyncTask with no parameters through one static call.
 */
package com.android.custom.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class Runnable {
	public Runnable() {}

	@SuppressLint("NewApi")
	public static void execAsync(AsyncTask<?, ?, ?> task) {
		task.execute();
	}

}
