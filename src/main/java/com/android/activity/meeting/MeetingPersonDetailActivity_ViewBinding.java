/*
 * Links the two attendance grids to the activity's fields and clears them again in unbind. No
 * click listeners are bound, so unbinding only clears the fields.
 */
package com.android.activity.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.MyGridView;

public class MeetingPersonDetailActivity_ViewBinding implements Unbinder {
    private MeetingPersonDetailActivity target;

    @UiThread
    public MeetingPersonDetailActivity_ViewBinding(MeetingPersonDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingPersonDetailActivity_ViewBinding(MeetingPersonDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view is not a
        // MyGridView.
        target.mMyArriveGridView = Utils.findRequiredViewAsType(source, R.id.grid_arrive, "field 'mMyArriveGridView'", MyGridView.class);
        target.mMyNotArriveGridView = Utils.findRequiredViewAsType(source, R.id.grid_not_arrive, "field 'mMyNotArriveGridView'", MyGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingPersonDetailActivity target = this.target;
        // A null target means unbind has already run. Calling it a second time throws instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyArriveGridView = null;
        target.mMyNotArriveGridView = null;
    }
}
