package com.android.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.studentmanage.DayPerforActivity;
import com.android.adapter.AllStudentInformationAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 两段式切换控件（未评价/已评价）
 */

public class UiSegmentedControl extends LinearLayout {

    public TextView textView1;
    public TextView textView2;
    private onSegmentViewClickListener listener;
    private List<String> names, names1;
    private AllStudentInformationAdapter adapter, informationAdapter1,
            informationAdapter;
    private ExpandableListView eListView;
    DayPerforActivity dayPerforActivity;

    public UiSegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public UiSegmentedControl(Context context) {
        super(context);
        dayPerforActivity = (DayPerforActivity) context;
        init();
    }

    private void init() {
        eListView = (ExpandableListView) findViewById(R.id.ContactPer);
        textView1 = new TextView(getContext());
        textView2 = new TextView(getContext());
        textView1.setLayoutParams(new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));
        textView2.setLayoutParams(new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));
        textView1.setText("未评价");
        textView2.setText("已评价");


        XmlPullParser xrp = getResources().getXml(
                R.drawable.seg_text_color_selector);
        try {
            ColorStateList csl = ColorStateList.createFromXml(getResources(),
                    xrp);
            textView1.setTextColor(csl);
            textView2.setTextColor(csl);
        } catch (Exception e) {
        }
        textView1.setGravity(Gravity.CENTER);
        textView2.setGravity(Gravity.CENTER);
        textView1.setPadding(3, 6, 3, 6);
        textView2.setPadding(3, 6, 3, 6);
        setSegmentTextSize(16);
        textView1.setBackgroundResource(R.drawable.seg_left);
        textView2.setBackgroundResource(R.drawable.seg_right);
        textView1.setSelected(true);
        removeAllViews();
        addView(textView1);
        addView(textView2);
        invalidate();

        textView1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!textView1.isSelected()) {
                    textView1.setSelected(true);

                    textView2.setSelected(false);
                    if (listener != null) {
                        listener.onSegmentViewClick(textView1, 0);
                    }
                }
            }
        });
        textView2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!textView2.isSelected()) {
                    textView2.setSelected(true);
                    textView1.setSelected(false);
                    if (listener != null) {
                        listener.onSegmentViewClick(textView2, 1);
                    }
                    names1 = new ArrayList<String>();
                    names1.add("小红");
                    adapter = new AllStudentInformationAdapter(
                            dayPerforActivity, names1, 4);
                    eListView.removeAllViews();
                    eListView.setAdapter(informationAdapter1);
                }
            }
        });

    }

    public void setSegmentTextSize(int dp) {
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    private static int dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }


    public static interface onSegmentViewClickListener {
        public void onSegmentViewClick(View view, int position);
    }

    public void setSegmentText(CharSequence text, int position) {
        if (position == 0)
            textView1.setText(text);
        if (position == 1)
            textView2.setText(text);
    }

}
