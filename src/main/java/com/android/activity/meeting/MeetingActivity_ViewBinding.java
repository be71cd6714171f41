/*
 * Binds MeetingActivity's annotated fields to the views in its layout, and sends clicks on the
 * back button, both tabs and the add view to its onClick method. The constructor looks up each
 * view by id and fails with the given description if the view is absent or of the wrong type. It
 * keeps the clickable views in fields so unbind can detach their listeners. unbind clears the
 * target's fields and listeners, and a second call throws.
 */
package com.android.activity.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;

public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private MeetingActivity target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners.
   */
  private View view2131297118;

  private View view2131298962;

  private View view2131298963;

  private View view2131299045;

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    // With no source view given, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_header_backs, "field 'mImageBtnBack' and method 'onClick'");
    target.mImageBtnBack = Utils.castView(view, R.id.ib_header_backs, "field 'mImageBtnBack'", ImageButton.class);
    view2131297118 = view;
    // The debouncing listener passes the clicked view to onClick, which switches on its id to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'mTvJoinTab' and method 'onClick'");
    target.mTvJoinTab = Utils.castView(view, R.id.tab_left, "field 'mTvJoinTab'", TextView.class);
    view2131298962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'mTvSendTab' and method 'onClick'");
    target.mTvSendTab = Utils.castView(view, R.id.tab_right, "field 'mTvSendTab'", TextView.class);
    view2131298963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only get field bindings, with no click listener.
    target.mRvMeeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'mRvMeeting'", AbPullToRefreshView.class);
    target.mLvMeeting = Utils.findRequiredViewAsType(source, R.id.lv_meeting, "field 'mLvMeeting'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view2131299045 = view;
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
    MeetingActivity target = this.target;
    // Rejects a second unbind, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBtnBack = null;
    target.mTvJoinTab = null;
    target.mTvSendTab = null;
    target.mRvMeeting = null;
    target.mLvMeeting = null;
    target.mEmptyView = null;
    target.mTvAdd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131298962.setOnClickListener(null);
    view2131298962 = null;
    view2131298963.setOnClickListener(null);
    view2131298963 = null;
    view2131299045.setOnClickListener(null);
    view2131299045 = null;
  }
}
