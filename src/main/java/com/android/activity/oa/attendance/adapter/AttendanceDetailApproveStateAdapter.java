/*
 * Renders the approval timeline of one attendance request, one row per approver, choosing each
 * row's status text, colour, time and icon from the overall request state and the approver's
 * comment record. The constructor copies the entries that have a comment record into data, which
 * is used only to find the last such entry when state is 3. Row 0 is always shown as the submitted
 * application. For states 0 and 1, a row whose act name equals wheelTeaId is shown as in progress
 * and the others as passed. State 3 marks the last commented row as rejected, and any other state
 * shows every commented row as passed.
 */
package com.android.activity.oa.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.oa.attendance.bean.ApproversInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.UrlTools;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailApproveStateAdapter extends MyBaseAdapter<ApproversInfoBean> {
    /**
     * Holds only the entries that have a comment record, in the order of the constructor's list.
     */
    private List<ApproversInfoBean> data = new ArrayList<>();
    /**
     * Overall request state: 0 and 1 select the in-progress layout, 3 the rejection layout, and
     * any other value the all-passed layout.
     */
    private int state;
    /**
     * Compared with each comment record's act name to spot the step still pending.
     */
    private String wheelTeaId;
    public AttendanceDetailApproveStateAdapter(Context context, List<ApproversInfoBean> myBaseBeans, int state, String wheelTeaId) {
        // The base adapter displays the full list, including entries without a comment record, so
        // row positions count every entry.
        super(context, myBaseBeans);
        this.state = state;
        this.wheelTeaId = wheelTeaId;
        // Entries with no comment record are left out of data, so its last item is the last
        // approver who acted.
        if (myBaseBeans!=null && myBaseBeans.size()>0){
            for (ApproversInfoBean item : myBaseBeans){
                if (item.getHistoricWithComment()!=null){
                    data.add(item);
                }
            }
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.attendance_detail_approval_state_item;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder viewHolder, ApproversInfoBean item) {
        viewHolder.setHead(R.id.civ_leave_detail_program_item_photo, UrlTools.getCommpleteAddress(item.getOperImg()));
        viewHolder.setText(R.id.tv_leave_detail_program_item_name, item.getUserName());
        TextView remarkTextView=(TextView) viewHolder.getView(R.id.tv_remark);
        // The remark view appears only for a non-empty message; a message of "" hides it.
        if (item.getHistoricWithComment() !=null && item.getHistoricWithComment().getMessage() !=null && !"".equals(item.getHistoricWithComment().getMessage())){
            remarkTextView.setVisibility(View.VISIBLE);
        }else{
            remarkTextView.setVisibility(View.GONE);
        }
           // The first row is labelled as the application being submitted, whatever the state, and
           // shows the end time of its comment record.
           if(position==0){
                viewHolder.setText(R.id.tv_leave_detail_program_item_status, "发起申请");
                viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.tab_blue);
                // The first entry must carry a comment record, since its end time is read here
                // without a check.
                viewHolder.setText(R.id.tv_leave_detail_program_item_time, item.getHistoricWithComment().getEndTime());
                viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_pass);

           }else{
                switch (state) {
                    case 0:
                    case 1:
                        // A row without a comment record gets no status, time or icon set in this
                        // layout.
                        if (item.getHistoricWithComment() != null){
                            // An act name equal to wheelTeaId means this step is still pending
                            // with that id.
                            if (wheelTeaId.equals(item.getHistoricWithComment().getActName())) {
                                //审批未结束
                                //处理人为自己
                                viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.black);
                                viewHolder.setText(R.id.tv_leave_detail_program_item_status, "审批中");
                                viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_approving);
                            } else {
                                //审批未结束
                                //处理人为他人
                                viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.tab_blue);
                                viewHolder.setText(R.id.tv_leave_detail_program_item_status, "审批通过");
                                // The message is wrapped in full-width parentheses, and the remark
                                // view stays hidden when the message is empty, per the check
                                // above.
                                viewHolder.setText(R.id.tv_remark,"（"+item.getHistoricWithComment().getMessage()+"）");
                                viewHolder.setText(R.id.tv_leave_detail_program_item_time, item.getHistoricWithComment().getEndTime());
                                viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_pass);
                            }
                        }
                        break;
                    case 3:
                         // When rejected, every row but the last with a comment is shown as
                         // passed, and the last one as the rejection; rows with no comment
                         // record stay blank, as while approving.
                         if (item.getHistoricWithComment() == null) break;
                         // The identity test works because data holds the same bean references as
                         // the displayed list. This item has a record, so data contains it and is
                         // not empty. For example, with three commented approvers the first two
                         // show as passed and the third as rejected.
                         if (item!=data.get(data.size()-1)){
                             viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.tab_blue);
                             viewHolder.setText(R.id.tv_leave_detail_program_item_status, "审批通过");
                             viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_pass);
                             viewHolder.setText(R.id.tv_remark,"（"+item.getHistoricWithComment().getMessage()+"）");
                             viewHolder.setText(R.id.tv_leave_detail_program_item_time, item.getHistoricWithComment().getEndTime());
                        }else{
                             //审批拒绝 （某人）
                             viewHolder.setText(R.id.tv_leave_detail_program_item_status, "审批拒绝");
                             viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.black);
                             viewHolder.setText(R.id.tv_remark,"（"+item.getHistoricWithComment().getMessage()+"）");
                             viewHolder.setText(R.id.tv_leave_detail_program_item_time, item.getHistoricWithComment().getEndTime());
                             // The rejected row uses black text and the in-progress icon rather
                             // than the passed style.
                             viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_approving);
                         }
                        break;
                    // Every other state, including 2, shows each commented row as passed, with its
                    // message and end time.
                    default:
                        if (item.getHistoricWithComment() == null) break;
                        viewHolder.setTextColor(R.id.tv_leave_detail_program_item_status, R.color.tab_blue);
                        viewHolder.setText(R.id.tv_leave_detail_program_item_status, "审批通过");
                        viewHolder.setText(R.id.tv_remark,"（"+item.getHistoricWithComment().getMessage()+"）");
                        viewHolder.setText(R.id.tv_leave_detail_program_item_time, item.getHistoricWithComment().getEndTime());
                        viewHolder.setImage(R.id.iv_oa_leave_detail_program, R.drawable.icon_oa_leave_detail_program_pass);
                        break;
                }

            }
    }
}
