/*
 * Builds a screen from the base layout with a back-style header bar and a list whose no-data view
 * takes its place while the list is empty.
 */
package com.android.activity.SelectCourse;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;

@ContentViewInject(ContentViewId = R.layout.base_layout)
public class MyApplyClassActivity extends BaseActivity {

    private UnScrollListView listview;

    @Override
    public void initBaseView() {
        new EduBar(EduBar.HEADER_STYLE_BACK_MESSAGE, this).setTitle("学生报名管理");
        listview = (UnScrollListView) getView(R.id.listview);
        // The no-data view is shown instead of the list whenever its adapter is absent or holds no
        // items.
        listview.setEmptyView(getView(R.id.tv_no_data));
    }

    @Override
    public void initBaseData() {
    }
}
