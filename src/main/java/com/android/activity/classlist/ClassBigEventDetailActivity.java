/*
 * Shows one big-event record passed in through the intent. When the stored isMaster flag is true
 * it also offers a popup to edit or delete the record. initBaseView binds the views, sets the menu
 * icon's visibility from the flag and reads the record. initBaseData fills the views and builds
 * the popup. A single onClick handles the back and menu icons and the three popup entries.
 * Deleting asks for confirmation and, on server success, returns RESULT_OK and closes.
 */
package com.android.activity.classlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassBigEvent;
import com.android.http.reply.DeleteBigEventReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.ToastUtils;

@ContentViewInject(ContentViewId = R.layout.activity_bigevent_detail)
public class ClassBigEventDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivMenu;
    //大事记封面
    private ImageView ivLogo;
    //时间
    private TextView tvTime;
    //大事记标题
    private TextView tvBigeventTitle;
    //大事记内容
    private TextView tvContent;
    //更多按钮点开
    private PopupWindow window;
    //大事记实体类
    private ClassBigEvent.BigEventDataBean bigEventData;
    //Activity
    private Activity mActivity;

    @Override
    public void initBaseView() {
        mActivity = this;
        //返回按钮
        ivBack = getView(R.id.iv_back);
        //更多按钮
        ivMenu = getView(R.id.iv_menu);
        //大事记封面
        ivLogo = getView(R.id.iv_logo);
        //时间
        tvTime = getView(R.id.tv_time);
        //大事记标题
        tvBigeventTitle = getView(R.id.tv_bigevent_title);
        //大事记内容
        tvContent = getView(R.id.tv_content);
        //更多按钮是否显示
        Boolean isMaster = SharedPreferencesUtil.getInstance().getBoolean("isMaster");
        if (isMaster) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
        //实体类
        bigEventData = (ClassBigEvent.BigEventDataBean) getIntent().getSerializableExtra("BigEventData");
    }

    @Override
    public void initBaseData() {
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        // With no record the views stay as the layout defines them.
        if (bigEventData != null) {
            //把图片显示出来
            ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(bigEventData.getImage()), ivLogo);
            // The creation time is shown here, whereas the editor loads and saves the record time.
            tvTime.setText(bigEventData.getCreateTime());
            tvBigeventTitle.setText(bigEventData.getTitle());
            tvContent.setText(bigEventData.getContent());
        }
        initPopupWindow();
    }

    /**
     * 初始化Popwindow布局
     */
    private void initPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R
                .layout.pw_bigevent_change, null);
        TextView change = (TextView) contentView.findViewById(R.id.tv_change);
        TextView delete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        // Full-screen in both directions, so the popup's content layout alone decides where the
        // entries appear.
        window = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new GradientDrawable());
        // 设置动画
        window.setAnimationStyle(
                R.style.Animations_BottomPush);
        // All three entries are routed to this activity's onClick by view id.
        delete.setOnClickListener(this);
        change.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 删除大事记
     */
    private void deleteBigEvent() {
        DeleteBigEventReq req = new DeleteBigEventReq();
        // The record id is kept as a string and parsed to an int for the delete request.
        req.id = Integer.valueOf(bigEventData.getId());
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean status, Object object) {
                // A failed request leaves the screen open; success shows a toast, reports
                // RESULT_OK to the caller and closes.
                if (status) {
                    ToastUtils.showShortMes(mActivity, "删除成功");
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        }).request("正在删除~~");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                onBackPressed();
                break;
            //更多
            case R.id.iv_menu:
                // The flag is read again at tap time, and a popup that is already showing is not
                // shown twice.
                if (window != null && !window.isShowing()) {
                    boolean master = SharedPreferencesUtil.getInstance().getBoolean("isMaster");
                    if (master) {
                        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            //更改
            case R.id.tv_change:
                // The literal equals the editor's CLASS_ID key, and passing the record puts the
                // editor in edit mode; a successful edit there closes this screen through
                // TeacherActivityManagerUtils.
                Intent intent = new Intent(mActivity, ClassBigEventAddActivity.class);
                intent.putExtra("class_id", bigEventData.getClassId());
                intent.putExtra("bigEventData", bigEventData);
                startActivity(intent);
                window.dismiss();
                break;
            //删除
            case R.id.tv_delete:
                // The cancel button only closes the dialog, and the confirm button sends the
                // delete request.
                CustomDialog customDialog = new CustomDialog(mActivity, "注意", "您确定要删除这条大事记吗?");
                customDialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                customDialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBigEvent();
                    }
                });
                customDialog.show();
                break;
            //取消
            case R.id.tv_cancel:
                // Only hides the popup; it stays built for the next menu tap.
                window.dismiss();
                break;
            default:
                break;
        }
    }
}
