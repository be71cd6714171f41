/*
 * Connects the meeting detail screen's text fields, picture layout and picture grid to their
 * views, and routes clicks on the person-detail view to the activity's onClick. The constructor
 * looks each view up under the given root and stores it in the activity's fields. unbind later
 * clears those fields and the click listener. The two steps must run in that order, and each only
 * once.
 */
package com.android.activity.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.MyGridView;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private MeetingDetailActivity target;

    /**
     * Keeps the tv_person_detail view so unbind can detach its click listener; the activity has no
     * field of its own for it.
     */
    private View view2131689611;

    @UiThread
    public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
        // Uses the window's decor view as the lookup root, so every id must be somewhere in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mLayoutPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLayoutPic'", LinearLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview_pic, "field 'mGridView'", MyGridView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvJoinder = Utils.findRequiredViewAsType(source, R.id.tv_joiner, "field 'mTvJoinder'", TextView.class);
        // Only the listener is bound here, with no field, so the activity decides what this view
        // does through the id it receives in onClick.
        view = Utils.findRequiredView(source, R.id.tv_person_detail, "method 'onClick'");
        view2131689611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingDetailActivity target = this.target;
        // A second unbind call fails fast here instead of clearing the fields of an activity that
        // has already let go of them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSpeaker = null;
        target.mTvContent = null;
        target.mLayoutPic = null;
        target.mGridView = null;
        target.mTvTime = null;
        target.mTvAddress = null;
        target.mTvJoinder = null;

        view2131689611.setOnClickListener(null);
        view2131689611 = null;
    }
}
