/*
 * Shows a fixed-height text box on a radio_control drawable background. Construction adds one
 * empty box directly to this layout. addMyEvaluaion builds another box labelled "s", records it in
 * rlAddList and adds it to a caller-given LinearLayout rather than to this view. Each box is three
 * layers: a padded RelativeLayout holding a RelativeLayout that holds the TextView.
 */
package com.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.ArrayList;

public class MyEvaluationManageView extends LinearLayout{

	private Activity context;
	private TextView tvs ;
	/**
	 * Overwritten by each build, so these fields point at the most recently created box.
	 */
	private RelativeLayout relat,rlParent;

	private ArrayList<RelativeLayout> rlAddList = new ArrayList<RelativeLayout>();

	
	public MyEvaluationManageView(Activity context){
		super(context);
		this.context = context;
		initView();
	}

	public MyEvaluationManageView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		relat = new RelativeLayout(context);
		relat.setPadding(28, 20, 30, 28);
		// The height is a fixed 150 pixels, and relat's 20 top and 28 bottom padding comes out of
		// that height before the text box gets its space.
		RelativeLayout.LayoutParams relatls = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 150);
		rlParent = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlyl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tvs = new TextView(context);
		tvs.setText("");
		tvs.setGravity(Gravity.TOP);
		tvs.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_control));
		tvs.setPadding(30, 22, 30, 22);
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		rlParent.addView(tvs,lp11);
		relat.addView(rlParent, rlyl);
		addView(relat, relatls);
	}
	
	/**
	 * linearContain must not be null. The new box goes there and not into this view, while
	 * rlAddList still keeps a reference to it.
	 */
	private void addMyEvaluaion(int id, LinearLayout linearContain) {
		relat = new RelativeLayout(context);
		rlAddList.add(relat);
		relat.setPadding(28, 20, 30, 28);
		rlParent = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlyl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tvs = new TextView(context);
		tvs.setText("s");
		tvs.setGravity(Gravity.TOP);
		tvs.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_control));
		tvs.setPadding(30, 22, 30, 22);
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		rlParent.addView(tvs,lp11);
		relat.addView(rlParent, rlyl);
		RelativeLayout.LayoutParams relatls = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 150);
		linearContain.addView(relat, relatls);
	}

	
}
