// Stand-in for the parkingwang vehicle plate keyboard's InputView (com.parkingwang.keyboard.view,
// not served by Maven Central): a row of cells, one per character of the plate number; 7 cells
// for an ordinary plate, 8 for a new-energy one.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputView extends LinearLayout {

    private static final int MAX_CELLS = 8;
    private final StringBuilder mNumber = new StringBuilder();
    private int mMaxLength = 7;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_CELLS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        update();
    }

    public String getNumber() {
        return mNumber.toString();
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    /** 7 or 8 cells; a longer number is cut to the new length when cut is true. */
    public void setMaxLength(int maxLength, boolean cut) {
        mMaxLength = maxLength;
        if (cut && mNumber.length() > maxLength) {
            mNumber.setLength(maxLength);
        }
        update();
    }

    public boolean isCompleted() {
        return mNumber.length() >= mMaxLength;
    }

    public void append(String text) {
        if (!isCompleted()) {
            mNumber.append(text);
            update();
        }
    }

    public void removeLast() {
        if (mNumber.length() > 0) {
            mNumber.setLength(mNumber.length() - 1);
            update();
        }
    }

    private void update() {
        for (int i = 0; i < MAX_CELLS; i++) {
            TextView cell = (TextView) getChildAt(i);
            cell.setVisibility(i < mMaxLength ? VISIBLE : GONE);
            cell.setText(i < mNumber.length() ? String.valueOf(mNumber.charAt(i)) : "");
            cell.setSelected(i == mNumber.length());
        }
    }
}
