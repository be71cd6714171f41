/*
 * Connects the meeting edit screen's inputs, image picker and tag group to the activity's fields.
 * It also hooks the two time views, the submit view and the add-attendee icon to the activity's
 * single onClick. The constructor finds and stores each view, and unbind releases the fields and
 * detaches all four listeners. Every listener wraps a debouncing base, so quick repeated taps do
 * not open several pickers or send several submits.
 */
package com.android.activity.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.TagGroup;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;

public class MeetingEditActivity_ViewBinding implements Unbinder {
    private MeetingEditActivity target;

    /**
     * Each of these four views has a click listener. They are kept here so unbind can detach every
     * listener, including the icon's, which has no activity field.
     */
    private View tvBeginTimeView;
    private View tvEndTimeView;
    private View tvSureView;
    private View ivAddObjectView;

    @UiThread
    public MeetingEditActivity_ViewBinding(MeetingEditActivity target) {
        // The decor view is the lookup root, so views are searched across the activity's whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingEditActivity_ViewBinding(final MeetingEditActivity target, View source) {
        this.target = target;

        View view;
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtSpeaker = Utils.findRequiredViewAsType(source, R.id.et_speaker, "field 'mEtSpeaker'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mImagePick = Utils.findRequiredViewAsType(source, R.id.image_pick, "field 'mImagePick'", ImagePick.class);
        // One lookup serves both the field and the listener. castView then checks that the found
        // view really is a TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'mTvBeginTime' and method 'onClick'");
        target.mTvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'mTvBeginTime'", TextView.class);
        tvBeginTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
        target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.mNoticeObject = Utils.findRequiredViewAsType(source, R.id.tag_group_notify_announcement, "field 'mNoticeObject'", TagGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add-attendee icon is bound only to onClick. The activity never holds a reference to
        // it.
        view = Utils.findRequiredView(source, R.id.iv_add_object, "method 'onClick'");
        ivAddObjectView = view;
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
        MeetingEditActivity target = this.target;
        // Fails on a second call instead of clearing things that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtTitle = null;
        target.mEtSpeaker = null;
        target.mEtContent = null;
        target.mImagePick = null;
        target.mTvBeginTime = null;
        target.mTvEndTime = null;
        target.mEtAddress = null;
        target.mNoticeObject = null;
        target.mTvSure = null;

        // Detaching the listeners drops the references from the views back to the activity.
        tvBeginTimeView.setOnClickListener(null);
        tvBeginTimeView = null;
        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        ivAddObjectView.setOnClickListener(null);
        ivAddObjectView = null;
    }
}
