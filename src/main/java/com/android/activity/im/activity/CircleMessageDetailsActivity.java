/*
 * Shows the detail page of a circle message, which has a delete button and an action icon that
 * opens a popup. The activity itself handles both clicks and tells them apart by view id. Delete
 * asks for confirmation through a CustomDialog, and confirming calls deleteOwnerCircle. That
 * method builds a DoNetWork for a DeleteOwnerCircleReq that expects an EmptyBean, with a callback
 * that ignores the result. initBaseData loads nothing.
 */
package com.android.activity.im.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.im.bean.ActionItem;
import com.android.http.reply.DeleteOwnerCircleReq;
import com.android.widget.SnsPopupWindow;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

@ContentViewInject(ContentViewId = R.layout.activity_circle_message_detail)
public class CircleMessageDetailsActivity extends com.android.activity.BaseActivity implements View.OnClickListener{

    private TextView tvDelete;
    private ImageView ivSns;
    private Activity mActivity;

    @Override
    public void initBaseView() {
        mActivity = this;
        // The bar object is not kept, because only its title is set.
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, mActivity).setTitle("详情");
        tvDelete = (TextView) getView(R.id.tv_delete);
        ivSns = (ImageView) getView(R.id.iv_sns);
        tvDelete.setOnClickListener(this);
        ivSns.setOnClickListener(this);
    }

    @Override
    public void initBaseData() {

    }

    /**
     * The request object is sent with no fields set, and the callback leaves the page unchanged
     * whatever the outcome.
     */
    private void deleteOwnerCircle() {
        DeleteOwnerCircleReq reqDelOwnerCircle = new DeleteOwnerCircleReq();
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class,
                reqDelOwnerCircle, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean b, Object o) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener, so the id decides which action runs.
        switch (view.getId()){
            //删除
            case R.id.tv_delete:
                final CustomDialog dialog = new CustomDialog(mActivity, "提示",
                        "确认删除吗？");
                // The confirm button runs the delete and then dismisses the dialog; cancel only
                // dismisses it.
                dialog.btn_custom_dialog_sure
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                deleteOwnerCircle();
                                dialog.dismiss();
                            }
                        });
                dialog.btn_custom_dialog_cancel
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.iv_sns:
                // The popup is built on mBaseActivity, refreshed with update, given an item
                // listener that does nothing, and anchored below the icon it was opened from.
                SnsPopupWindow snsPopupWindow = new SnsPopupWindow(this.mBaseActivity);
                snsPopupWindow.update();
                snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(ActionItem actionitem, int pos) {

                    }
                });
                snsPopupWindow.showPopupWindow(ivSns);
                break;
        }
    }
}
