package com.velsavo.jujianglibs.widget;

/**
 * Wheel changed listener interface. <br>
 * 滚轮改变监听接口
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed: <br>
 * 每当滚轮当前位置发生变化时调用onChanged()方法：
 * <li> New Wheel position is set <br>
 * 新的轮位置设定
 * <li> Wheel view is scrolled <br>
 * 滚动轮视图
 */
public interface OnWheelChangedListener {
	
	/**
	 * Callback method to be invoked when current item changed <br>
	 * 当前项改变时调用的回调方法
	 * @param wheel the wheel view whose state has changed <br>
	 * 状态变化的滚轮视图
	 * @param oldValue the old value of current item <br>
	 * 当前项的旧值
	 * @param newValue the new value of current item <br>
	 * 当前项的新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
