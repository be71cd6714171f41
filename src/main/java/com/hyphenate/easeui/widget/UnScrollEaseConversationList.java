/*
 * Conversation list that measures the full height of its content instead of a height bounded by
 * its parent.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnScrollEaseConversationList extends EaseConversationList {

    public UnScrollEaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollEaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 bits MeasureSpec keeps for
        // size. With AT_MOST the list can take the height of all its rows; the width spec passes
        // through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
