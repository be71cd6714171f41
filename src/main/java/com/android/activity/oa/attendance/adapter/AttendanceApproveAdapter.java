/*
 * Binds attendance approval entries to list rows that show name, time, remark and a status icon,
 * and shows agree and reject buttons only to the approver whose turn it is. getItemView stores
 * each row's bean as the tag on both buttons and registers the adapter itself as their click
 * handler. onClick reads that tag back and forwards the clicked view and the bean to the listener
 * given to setOnButtonClickListener. setOperationEnable sets a flag that getItemView reads, so it
 * only affects rows bound after the call.
 */
package com.android.activity.oa.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.attendance.bean.AttendanceApproveInfoBean;
import com.android.app.EbmApplication;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 出勤审批适配器
 */
public class AttendanceApproveAdapter extends MyBaseAdapter<AttendanceApproveInfoBean> implements View.OnClickListener {

    /** 上下文环境 */
    private Context mContext;

    /** 应用类 */
    private EbmApplication app;

    /** 数据项按钮点击回调 */
    private onButtonClickListener listener;

    /** 是否允许操作按钮 */
    private boolean operationEnable = true;

    /** 构造方法 */
    public AttendanceApproveAdapter(Context context, List<AttendanceApproveInfoBean> datas) {
        super(context, datas);
        this.mContext = context;
        // The application is kept so each bind can compare the approver's id with the logged-in
        // user's id.
        this.app = (EbmApplication) context.getApplicationContext();
    }

    /**
     * 设置是否允许操作
     *
     * @param operationEnable true：允许  false：不允许
     */
    public void setOperationEnable(boolean operationEnable) {
        // Rows already drawn keep their current button visibility until they are bound again.
        this.operationEnable = operationEnable;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_attendance_approve;
    }

    /**
     * 数据项按钮点击回调接口
     */
    public interface onButtonClickListener {

        /**
         * 数据项按钮点击回调
         *
         * @param view 实际操作控件
         * @param bean 位置数据项实体类
         */
        void onButtonClickListener(View view, AttendanceApproveInfoBean bean);
    }

    /**
     * 设置数据项按钮点击回调
     *
     * @param listener 数据项按钮点击回调
     */
    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder viewHolder, AttendanceApproveInfoBean item) {
        TextView rejectText = (TextView) viewHolder.getView(R.id.tv_reject);
        TextView agreeText = (TextView) viewHolder.getView(R.id.tv_agree);
        // The bean travels on the view tag because one shared click handler serves every row, and
        // each bind retags the buttons so the tag matches the row now shown.
        rejectText.setTag(item);
        rejectText.setOnClickListener(this);
        agreeText.setTag(item);
        agreeText.setOnClickListener(this);
        viewHolder.setText(R.id.tv_name, item.getUserName());
        viewHolder.setText(R.id.tv_time, item.getAddTime());
        viewHolder.setText(R.id.tv_remark_content, item.getRemark());
        ImageView stateImg = (ImageView) viewHolder.getView(R.id.iv_state);
        LinearLayout six = (LinearLayout) viewHolder.getView(R.id.llyt_attendance);
        // The button bar is visible only when operations are enabled, the item is waiting (status
        // 0) and the approver's id equals the logged-in user's id; for example, status 1 hides it
        // even for that approver.
        if (operationEnable && item.getStatus() == 0 && item.getApprover().getWheelTeaId().equals(app.getLoginInfo().getUserId())) {
            six.setVisibility(View.VISIBLE);
        } else {
            six.setVisibility(View.GONE);
        }
        /** 状态：0：待审批，1：审批中，2：审批完成，3：审批失败 */
        switch (item.getStatus()) {
            case 0:
                stateImg.setImageResource(R.drawable.icon_oa_leave_status_wait_approve);
                break;
            case 1:
                stateImg.setImageResource(R.drawable.icon_oa_leave_status_approving);
                break;
            case 2:
                // Statuses 2 and 3 hide the bar again, which repeats the outcome the condition
                // above already gives for any status other than 0.
                six.setVisibility(View.GONE);
                stateImg.setImageResource(R.drawable.icon_oa_leave_status_finish);
                break;
            case 3:
                six.setVisibility(View.GONE);
                stateImg.setImageResource(R.drawable.icon_oa_leave_status_fail);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The tag is the bean that getItemView attached to this button.
        AttendanceApproveInfoBean bean = (AttendanceApproveInfoBean) v.getTag();
        // Both branches make the same call, so the listener tells agree from reject by the view's
        // id.
        switch (v.getId()) {
            case R.id.tv_agree:
                /** 同意 */
                listener.onButtonClickListener(v, bean);
                break;
            case R.id.tv_reject:
                /** 拒绝 */
                listener.onButtonClickListener(v, bean);
                break;
        }
    }
}
