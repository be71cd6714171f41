/*
 * Declares show and hide; ViewClass, ViewSearch and ViewWeek implement both as empty methods.
 */
package com.android.expandview.view;

public interface ViewBaseAction {
	// 显示
	void show();

	// 隐藏
	void hide();

}
