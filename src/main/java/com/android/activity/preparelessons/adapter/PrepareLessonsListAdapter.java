/*
 * Lists checked-out lesson preparation items, each row showing course, times, teacher, content,
 * attachment count and four read and feedback counts. getView binds a row from the item at its
 * position and attaches click handlers that hold only that position. At click time each handler
 * reads the item again through getItem. It then either opens the detail screen itself or passes
 * the item's guid id to the onPrepareLessonsAdapterListener set by the owner. The hosting Activity
 * is held through a weak reference and is used to inflate rows, show toasts and start the detail
 * screen.
 */
package com.android.activity.preparelessons.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.preparelessons.PrepareLessonsDetailsActivity;
import com.android.activity.preparelessons.model.PrepareLessonsItem;
import com.android.util.Tools;
import com.velsavo.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 签出备课列表adapter
 */
public class PrepareLessonsListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its argument, stored by reference, so later changes the
     * caller makes to that list show after notifyDataSetChanged. A null argument makes the list
     * appear empty.
     */
    private ArrayList<PrepareLessonsItem> mData = new ArrayList<>();
    private WeakReference<Activity> mWeakReference;
    /**
     * This is optional. While it is null, status, delete and notify clicks do nothing.
     */
    private onPrepareLessonsAdapterListener mListener;

    /**
     * 默认构造函数
     *
     * @param activity 当前activity
     * @param data     初始data
     */
    public PrepareLessonsListAdapter(Activity activity, ArrayList<PrepareLessonsItem> data) {
        mWeakReference = new WeakReference<>(activity);
        mData = data;
    }

    public void setonPrepareLessonsAdapterListener(onPrepareLessonsAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PrepareLessonsItem getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder built only when there is no reusable view or the reused
        // view carries no holder tag. Otherwise the cached child views are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.prepare_lessons_list_item, null);
            holder = new ViewHolder();
            holder.mLlParent = (LinearLayout) convertView.findViewById(R.id.ll_prepare_list_parent);
            holder.mTvCourse = (TextView) convertView.findViewById(R.id.tv_prepare_course);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_prepare_time);
            holder.mTvClassTime = (TextView) convertView.findViewById(R.id.tv_prepare_contain_class_time);
            holder.mTvTeacherName = (TextView) convertView.findViewById(R.id.tv_prepare_contain_teacher);
            holder.mTvContain = (TextView) convertView.findViewById(R.id.tv_prepare_contain);
            holder.mTvFileCount = (TextView) convertView.findViewById(R.id.tv_prepare_contain_file_count);

            holder.mRlCountLooked = (RelativeLayout) convertView.findViewById(R.id.rl_prepare_receive_status_looked);
            holder.mRlCountUnLooked = (RelativeLayout) convertView.findViewById(R.id.rl_prepare_receive_status_unlooked);
            holder.mRlCountFeedback = (RelativeLayout) convertView.findViewById(R.id.rl_prepare_receive_status_feedback);
            holder.mRlCountUnFeedback = (RelativeLayout) convertView.findViewById(R.id.rl_prepare_receive_status_unfeedback);

            holder.mTvCountLooked = (TextView) convertView.findViewById(R.id.tv_prepare_receive_status_looked_count);
            holder.mTvCountUnLooked = (TextView) convertView.findViewById(R.id.tv_prepare_receive_status_unlooked_count);
            holder.mTvCountFeedback = (TextView) convertView.findViewById(R.id.tv_prepare_receive_status_feedback_count);
            holder.mTvCountUnFeedback = (TextView) convertView.findViewById(R.id.tv_prepare_receive_status_unfeedback_count);

            holder.mDel = convertView.findViewById(R.id.v_prepare_del);
            holder.mBtnNotify = (Button) convertView.findViewById(R.id.btn_prepare_notify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrepareLessonsItem item = getItem(i);
        if (item != null) {
            setText(holder.mTvCourse, item.getCourseName());
            setText(holder.mTvTime, item.getCreateTime());
            // Class dates arrive separated by commas and are shown one per line, e.g. "Mon 1-2,Tue
            // 3" shows as two lines.
            setText(holder.mTvClassTime, item.getClassDate().replaceAll(",", "\n"));
            setText(holder.mTvTeacherName, item.getTeacherName());
            setText(holder.mTvContain, item.getContent());
            setText(holder.mTvFileCount, item.getAttachmentSize());

            setText(holder.mTvCountLooked, item.getReadCount());
            setText(holder.mTvCountUnLooked, item.getUnreadCount());
            setText(holder.mTvCountFeedback, item.getFeedbackNum());
            setText(holder.mTvCountUnFeedback, item.getNotFeedbackCount());

            // Listeners are set on every bind, replacing any that a recycled row held for a
            // different position.
            holder.mLlParent.setOnClickListener(new OnInformationClick(i));
            // The codes "1" to "4" tell the listener which count was tapped: looked, unlooked,
            // feedback and unfeedback, in that order.
            holder.mRlCountLooked.setOnClickListener(new OnStatusClick(i, "1"));
            holder.mRlCountUnLooked.setOnClickListener(new OnStatusClick(i, "2"));
            holder.mRlCountFeedback.setOnClickListener(new OnStatusClick(i, "3"));
            holder.mRlCountUnFeedback.setOnClickListener(new OnStatusClick(i, "4"));

            holder.mDel.setOnClickListener(new OnDeleteClick(i));
            // Notify passes only the guid id, and what happens next is left to the listener.
            holder.mBtnNotify.setOnClickListener(new OnNotifyClick(i));
        }
        return convertView;
    }

    /**
     * 设置文字
     *
     * @param textView textview
     * @param str      文字
     */
    private void setText(TextView textView, String str) {
        // Passes the string straight to the view, where a null string shows as empty text.
        textView.setText(str);
    }

    /**
     * 记录view
     */
    static class ViewHolder {
        private LinearLayout mLlParent;
        private TextView mTvCourse, mTvTime, mTvClassTime;
        private TextView mTvTeacherName, mTvContain, mTvFileCount;
        private RelativeLayout mRlCountLooked, mRlCountUnLooked, mRlCountFeedback, mRlCountUnFeedback;
        private TextView mTvCountLooked, mTvCountUnLooked, mTvCountFeedback, mTvCountUnFeedback;
        private View mDel;
        private Button mBtnNotify;
    }

    /**
     * 点击通知
     */
    class OnNotifyClick implements View.OnClickListener {
        private int position;

        public OnNotifyClick(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up when clicked, not when bound, so the id sent belongs to
            // whatever item sits at that position at click time.
            PrepareLessonsItem item = getItem(position);
            if (item != null) {
                if (mListener != null) {
                    mListener.onPrepareLessonsNotify(item.getGuidId());
                }
            }
        }
    }

    /**
     * 点击各个状态的人数
     */
    class OnStatusClick implements View.OnClickListener {
        private int position;
        /**
         * This holds one of the codes "1" to "4" chosen in getView and is passed through
         * unchanged.
         */
        private String status;

        public OnStatusClick(int position, String status) {
            this.position = position;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            PrepareLessonsItem item = getItem(position);
            if (item != null) {
                if (mListener != null) {
                    mListener.onPrepareLessonsStatusSelect(item.getGuidId(), status);
                }
            }
        }
    }

    /**
     * 点击查看具体课程信息
     */
    class OnInformationClick implements View.OnClickListener {
        private int position;

        public OnInformationClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PrepareLessonsItem item = getItem(position);
            if (item != null) {
                // Opens the detail screen for the item's guid id under the extra key "prepare_id".
                // Request code 311 lets the hosting Activity recognise the result in
                // onActivityResult.
                Intent intent = new Intent((Context) mWeakReference.get(), PrepareLessonsDetailsActivity.class);
                intent.putExtra("prepare_id", item.getGuidId());
                mWeakReference.get().startActivityForResult(intent, 311);
            } else {
                // A null item here means the position no longer maps to data, which is reported
                // with a data error toast.
                Tools.showToast(R.string.data_error, (Context) mWeakReference.get());
            }
        }
    }

    /**
     * 点击删除
     */
    class OnDeleteClick implements View.OnClickListener {
        private int position;

        public OnDeleteClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PrepareLessonsItem item = getItem(position);
            if (item != null) {
                // Without a listener nothing happens, not even the warning, because the read-count
                // check sits inside this branch.
                if (mListener != null) {
                    // The read count is parsed as an integer: "3" shows the warning and stops,
                    // while "0" lets the delete go ahead. A count that does not parse is ignored,
                    // and the delete still goes ahead.
                    try {
                        int count = Integer.parseInt(item.getReadCount());
                        if (count > 0) {
                            Tools.showToast(R.string.prepare_lessons_del_warm, (Context) mWeakReference.get());
                            return;
                        }
                    } catch (Exception e) {
                    }
                    mListener.onPrepareLessonsDelete(item.getGuidId());
                }
            }
        }
    }

    /**
     * 自定义备课列表回调
     */
    public interface onPrepareLessonsAdapterListener {
        /**
         * Each callback receives the item's guid id, and status selection also receives the status
         * code string.
         */
        void onPrepareLessonsStatusSelect(String id, String status);

        void onPrepareLessonsDelete(String id);

        void onPrepareLessonsNotify(String id);
    }

}
