package com.velsavo.jujianglibs.widget;

/**
 * 滚轮点击监听接口
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked whenever the wheel item is clicked <br>
	 * 滚轮项被点击时调用的回调方法
	 * 
	 * @param wheel the wheel view <br>
	 *            滚轮视图
	 * @param itemIndex the index of clicked item <br>
	 *            点击项目的索引
	 */
    void onItemClicked(WheelView wheel, int itemIndex);
}
