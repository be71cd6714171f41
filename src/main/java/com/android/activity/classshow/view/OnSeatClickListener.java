package com.android.activity.classshow.view;

/**
 * Function: 座位选中回调
 */

public interface OnSeatClickListener {
    // 点击座位
    public boolean onSeatSelect(int x, int y, boolean isOnlyDisp);

    // 取消点击座位
    public boolean onSeatDeselect(int x, int y, boolean isOnlyDisp);

    // 点击空白处
    public void onSeatClick();
}
