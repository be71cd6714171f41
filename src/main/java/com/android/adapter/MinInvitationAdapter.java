package com.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.model.MineInvitationModel;
import com.android.http.reply.DeleteInvitationReq;
import com.android.http.reply.ToDoInvitationReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class MinInvitationAdapter extends BaseAdapter {
    /**
     * Used for inflating, colours and dialogs, and cast to BaseActivity whenever a request is
     * sent, so it must be a BaseActivity instance.
     */
    private Activity context;
    /**
     * Held by reference, so the deletions and status changes made here also show up in the list
     * the caller passed in.
     */
    private ArrayList<MineInvitationModel> mList;

    public MinInvitationAdapter(Activity context, ArrayList<MineInvitationModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the rows and listeners read mList directly by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once and cached in a Holder set as the tag.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.min_invitation_item, null);

            mHolder.inschool = (TextView) convertView
                    .findViewById(R.id.tv_invitation_school);
            mHolder.instatus = (TextView) convertView
                    .findViewById(R.id.tv_invitation_status);
            mHolder.inteacherphone = (TextView) convertView
                    .findViewById(R.id.tv_invitation_phone_num);
            mHolder.intime = (TextView) convertView
                    .findViewById(R.id.tv_invitation_timedata);
            mHolder.inteahcername = (TextView) convertView
                    .findViewById(R.id.tv_invitation_beteachername);
            mHolder.indel = (TextView) convertView.findViewById(R.id.tv_indel);
            mHolder.btnToDo = (Button) convertView.findViewById(R.id.btn_todo);
            mHolder.rlCheck = (RelativeLayout) convertView
                    .findViewById(R.id.rl_button);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        final MineInvitationModel model = mList.get(position);
        mHolder.inschool.setText(model.getDuty());
        mHolder.inteacherphone.setText(model.getPhone());
        // The invite time string is parsed to a Date and shown again as year-month-day only, so
        // any time-of-day part is dropped from the row.
        Date date = StringUtil.stringParseDate(model.getInviteTime());
        mHolder.intime.setText(StringUtil.dataFormt(date, "yyyy-MM-dd"));
        mHolder.inteahcername.setText(model.getName());
        // Status "2" shows "邀请中" in blue and hides the whole button area. "1" shows "邀请成功" in
        // green with the area visible but the resend button hidden. "0" shows "邀请失败" in red with
        // both visible. Any other value changes only the label text, to "未知".
        if ("2".equals(model.getStatus())) {
            mHolder.instatus.setText("邀请中");
            mHolder.instatus.setTextColor(context.getResources().getColor(
                    R.color.normal_blue));
            mHolder.rlCheck.setVisibility(View.GONE);
        } else if ("1".equals(model.getStatus())) {
            mHolder.instatus.setText("邀请成功");
            mHolder.instatus.setTextColor(context.getResources().getColor(
                    R.color.littl_gree));
            mHolder.btnToDo.setVisibility(View.GONE);
            mHolder.rlCheck.setVisibility(View.VISIBLE);
        } else if ("0".equals(model.getStatus())) {
            mHolder.instatus.setText("邀请失败");
            mHolder.instatus.setTextColor(context.getResources().getColor(
                    R.color.red));
            mHolder.btnToDo.setVisibility(View.VISIBLE);
            mHolder.rlCheck.setVisibility(View.VISIBLE);
        } else {
            mHolder.instatus.setText("未知");
        }
        // New listeners are made on each bind, so a recycled row's controls act on the position it
        // now shows.
        mHolder.indel.setOnClickListener(new DelItem(position));
        mHolder.btnToDo.setOnClickListener(new ToDoItem(position));
        return convertView;
    }

    /**
     * Click handler for a row's delete control: it asks for confirmation in a dialog and, once
     * confirmed, asks the server to delete the invitation.
     */
    class DelItem implements View.OnClickListener {
        // 获取知道删除条目的position
        private int position;

        public DelItem(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The model is looked up at the stored position when the click happens, not when the
            // row was bound.
            final MineInvitationModel model = mList.get(position);
            if (model != null) {
                AlertDialog dialog = new AlertDialog(context).builder();
                dialog.setMsg("是否删除该条邀请!");
                // Cancelling sends no request and leaves the list unchanged.
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteInvitationReq req = new DeleteInvitationReq();
                        req.id = model.getId();
                        // The id is set before SignGetter handles the request, so the id is
                        // already on the request when it is signed.
                        SignGetter.setSign(req);
                        final BaseActivity baseActivity = (BaseActivity) context;
                        DoNetWork down = new DoNetWork(baseActivity,
                                baseActivity.mHttpConfig, EmptyBean.class, req,
                                new DoNetWork.MsgCallback() {
                                    @Override
                                    public void onResult(boolean isSucess,
                                            Object msg) {
                                        // Only a successful call with a non-null body whose status
                                        // is 1 counts as a deletion. A different status shows the
                                        // server's message, while a failed call or a null body
                                        // shows nothing.
                                        if (isSucess) {
                                            EmptyBean back = (EmptyBean) msg;
                                            if (back != null) {
                                                if (back.getStatus() == 1) {
                                                    Tools.showToast("删除成功!",
                                                            baseActivity);
                                                    // Removes by the position captured at bind time,
                                                    // then redraws; e.g. deleting row 2 of 5 leaves 4
                                                    // rows, and the former row 3 becomes row 2.
                                                    mList.remove(position);
                                                    MinInvitationAdapter.this
                                                            .notifyDataSetChanged();
                                                } else {
                                                    Tools.showToast(back.getMsg(),
                                                            baseActivity);
                                                }
                                            }
                                        }
                                    }
                                });
                        down.request(true);
                    }
                });
                // 让弹出框显示
                dialog.show();
            }
        }
    }

    class ToDoItem implements View.OnClickListener {
        int postion = 0;

        public ToDoItem(int tag) {
            super();
            this.postion = tag;
        }

        @Override
        public void onClick(View v) {
            final MineInvitationModel model = mList.get(postion);
            ToDoInvitationReq req = new ToDoInvitationReq();
            req.id = model.getId();
            SignGetter.setSign(req);
            final BaseActivity baseActivity = (BaseActivity) context;
            DoNetWork down = new DoNetWork(baseActivity,
                    baseActivity.mHttpConfig, EmptyBean.class, req,
                    new DoNetWork.MsgCallback() {
                        @Override
                        public void onResult(boolean isSucess, Object msg) {
                            if (isSucess) {
                                EmptyBean back = (EmptyBean) msg;
                                if (back != null) {
                                    if (back.getStatus() == 1) {
                                        Tools.showToast("重新发送邀请成功!",
                                                baseActivity);
                                        // On status 1 the local model is set to "2", so the next
                                        // bind shows it as pending and hides the buttons without
                                        // reloading from the server.
                                        model.setStatus("2");
                                        // Writes the same model object back at its position before
                                        // the redraw.
                                        mList.set(postion, model);
                                        MinInvitationAdapter.this
                                                .notifyDataSetChanged();
                                    } else {
                                        Tools.showToast(back.getMsg(),
                                                baseActivity);
                                    }
                                }
                            }
                        }
                    });
            down.request(true);
        }
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated.
     */
    class Holder {
        TextView inschool;
        TextView inteacherphone;
        TextView intime;
        TextView inteahcername;
        TextView instatus;
        TextView indel;
        Button btnToDo;
        RelativeLayout rlCheck;
    }

}
