/*
 * Shows a bottom popup holding a wheel that scrolls through a list of strings, with Done and
 * Cancel buttons. The constructor copies the list into an array and init builds the view, the
 * adapter, the popup and all listeners once. The chosen index is tracked in mStringIndex, updated
 * whenever scrolling stops, and Done reports that index and its text to the listener. Every path
 * that closes the popup, whether Done, Cancel or a touch outside, goes through the popup's dismiss
 * listener, so OnDismiss fires once per close.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavo.jujianglibs.widget.DateTimeAdapter;
import com.velsavo.jujianglibs.widget.OnWheelScrollListener;
import com.velsavo.jujianglibs.widget.WheelView;
import com.example.jujianglibs.R;

import java.util.List;

public class StringArrayPick {
	public interface OnItemSelectListener {
		void OnItemSelect(int position, String item);
		void OnDismiss();
 	}

	/**
	 * Index of the item the wheel last settled on; read by Done and reset to 0 on every show.
	 */
	private int mStringIndex;
	
	private PopupWindow mPop;
	private Context mContext;
	private String[] mStringList;
	private WheelView mStringView;
	private TextView mBtnDone, mBtnCancel;
	private OnItemSelectListener mOnItemSelectListener;
    private DateTimeAdapter mStringAdapter;
    
	public StringArrayPick(Context context, List<String> list, OnItemSelectListener listener) {
		mContext = context;
		mOnItemSelectListener = listener;
		// A null list leaves mStringList null and the adapter is built with a null array.
		if(list != null) mStringList = list.toArray(new String[list.size()]);
       	init();
	}
	
	public void setSelectPosition(int position) {
		// Out-of-range positions and an empty list are ignored, leaving the current selection
		// unchanged.
		if(position < 0 || mStringList == null || position >= mStringList.length) return;
	
		mStringIndex = position;
		mStringView.setCurrentItem(position);
	}
	
	/*
	 * 设置显示数据
	 */
	public void setData(List<String> list) {
		// A null list keeps the previous array, yet the adapter is still rebuilt; mStringIndex is
		// not reset here.
		if(list != null) mStringList = list.toArray(new String[list.size()]);
	    mStringAdapter = new DateTimeAdapter(mContext, mStringList);
	    mStringView.setViewAdapter(mStringAdapter);
	}
	
	private void init() {
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.wheel_view_string_array, null);

		mStringView = (WheelView) view.findViewById(R.id.item);
	    mStringView.setShadowColor(0, 0, 0);
	    mStringView.setDrawBackground(false);
	    
	    mStringAdapter = new DateTimeAdapter(mContext, mStringList);
	    mStringView.setViewAdapter(mStringAdapter);
	 
	    mBtnDone = (TextView) view.findViewById(R.id.done);
	    mBtnCancel = (TextView) view.findViewById(R.id.cancel);
	 
	    mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.WRAP_CONTENT);
	    // Shared settings: focusable with outside touch enabled, so tapping outside the popup
	    // closes it.
	    mPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	    mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	    mPop.setFocusable(true);
	    mPop.setOutsideTouchable(true);
	    // A background drawable is set so that outside touches reach the popup and dismiss it.
	    mPop.setBackgroundDrawable(new BitmapDrawable());
	    mPop.setAnimationStyle(R.style.popwin_anim_style);
	    mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
             if(mOnItemSelectListener != null)
                 mOnItemSelectListener.OnDismiss();				
			}
		});

		mStringView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The index is taken only when scrolling finishes, so Done uses the last item the
				// wheel settled on.
				mStringIndex = wheel.getCurrentItem();
			}
		});

    	mBtnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnItemSelectListener != null) {
                    // Text comes from the adapter at the stored index, so it matches what the
                    // wheel shows.
                    String text = (String) mStringAdapter.getItemText(mStringIndex);
					mOnItemSelectListener.OnItemSelect(mStringIndex, text);
				}
				
				// OnItemSelect runs before dismiss, so listeners see the selection before
				// OnDismiss.
				dismiss();
			}
		});
    	
    	mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
    }
		
	

    public void show(View view) {
    	// Returns early if the popup is already showing, so repeated calls do not reset an open
    	// picker.
    	if(mPop == null || mPop.isShowing()) return;
    	
    	// Every show moves the wheel back to item 0, so a position set before show is replaced.
    	reset();
    	mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);  	
    }
	
	/*
	 * 消失
	 */
    public void dismiss() {
    	if(mPop == null || !mPop.isShowing()) return;
    	
		mPop.dismiss();
    }
        
    /*
     * 重置
     */
    private void reset() {
    	mStringIndex = 0;
    	mStringView.setCurrentItem(mStringIndex);
    }
 }
