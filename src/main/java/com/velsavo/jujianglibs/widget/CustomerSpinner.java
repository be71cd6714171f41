/*
 * A TextView that acts as a drop-down: a click opens a StringArrayPick built over the current
 * list, and the picker's callback sets the selection and forwards it to an optional listener. The
 * selected index and text are held in two fields that setSelection keeps together, and getText
 * returns the stored text rather than the view's own. setDefaultZeroPosition must be called before
 * setList to change which entry setList picks.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.util.StringArrayPick;

import java.util.List;

/**
 * Description: 自定义下拉列表
 * 
 */
public class CustomerSpinner extends TextView implements StringArrayPick.OnItemSelectListener,
		View.OnClickListener {

	private StringArrayPick mArrayPick;
	/**
	 * 自定义的选项被选中时的监听器
	 */
	private StringArrayPick.OnItemSelectListener mItemSelectListener;
	/** 选择的位置 */
	private int mSelecetPosition = -1;
	/** 选择的<value> */
	private String mSelecetValue = null;
	/** 默认选中第一个 */
	private boolean mDefaultZeroPosition = true;
	/** 列表 */
	private List<String> list;
	private Context mContext;

	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (null != list && list.size() > 0) {
			// A new picker is built on each click, so it always shows the list as it is at that
			// moment.
			mArrayPick = new StringArrayPick(getContext(), list, this);
			mArrayPick.show(this);
		} else {
			Toast.makeText(mContext, "无可选数据", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void OnItemSelect(int position, String value) {
		// The view's own selection is updated before the outside listener runs, so getPosition and
		// getText already give the new choice inside that callback.
		setSelection(position);
		if (null != mItemSelectListener) {
			mItemSelectListener.OnItemSelect(position, value);
		}

	}

	public void setSelection(int position) {
		// Any index outside 0..size-1, or a null or empty list, clears the selection. For example,
		// with list [A, B], setSelection(5) leaves position -1 and getText returns an empty
		// string.
		if (list != null && list.size() > 0 && list.size() > position
				&& position >= 0) {
			mSelecetPosition = position;
			setText(list.get(mSelecetPosition));
		} else {
			mSelecetPosition = -1;
			setText(null);
		}
	}

	/**
	 *  设置自定义的选项被选中时的监听器
	 * @param listener	自定义的选项被选中时的监听器
	 */
	public void setOnItemSelectListener(StringArrayPick.OnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	/**
	 * 获得列表
	 */
	public List<String> getList() {
		return list;
	}

	/**
	 * 设置数据列表
	 */
	public void setList(List<String> list) {
		this.list = list;
		if (mDefaultZeroPosition) {
			setSelection(0);
		} else {
			setSelection(-1);
		}
	}

	
	 /**
	  * * 重写TextView<br>
	  * 默认获取当前文本，如果未设置文本则返回""
	  */
	@Override
	public String getText() {
		return null == mSelecetValue ? "" : mSelecetValue;
	}

	/**
	 * Overloads setText for String so that the value getText returns stays in step with the
	 * displayed text.
	 */
	public void setText(String text) {
		mSelecetValue = text;
		super.setText(text);
	}

	/**
	 * <p>
	 * 获得当前选中的<b><index></b><br>
	 * 如果没有set过值 或 list列表为空 或 mDefaultZeroPosition为false<br>
	 * 返回结果均为: -1<br>
	 * </p>
	 * 
	 * @return mSelecetPosition selected position
	 */
	public int getPosition() {
		return mSelecetPosition;
	}

	/**
	 * 
	 * <p>
	 * 设置默认选中第一项<br>
	 * 默认为：true<br>
	 * </p>
	 * 
	 * @param defaultZeroPosition 是否默认选中第一项
	 */
	public void setDefaultZeroPosition(boolean defaultZeroPosition) {
		mDefaultZeroPosition = defaultZeroPosition;
	}

	@Override
	public void OnDismiss() {

	}

}
