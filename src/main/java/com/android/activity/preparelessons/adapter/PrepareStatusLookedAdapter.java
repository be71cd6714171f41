/*
 * Shows the students of one lesson preparation for a single status code fixed at construction,
 * each row with a name and a photo loaded through ImageLoader. For status "2", rows carry a
 * checkbox, and tapping a row toggles the student's checked flag. isAllChoose, setAllChoose,
 * getChooseStuIds and getChooseCount read that flag back, and every change calls the optional
 * OnStudentChooseListener and redraws. For status "3", rows show the parent's relation and name,
 * and tapping opens the feedback details screen. The checked flag lives on the
 * PrepareLessonsStudentInfo objects themselves, so it is shared with whoever holds the same list.
 */
package com.android.activity.preparelessons.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.preparelessons.PrepareLessonsFeedbackDetailsActivity;
import com.android.activity.preparelessons.model.PrepareLessonsStudentInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrepareStatusLookedAdapter extends BaseAdapter {

    /**
     * This is the application context, used only to inflate rows. The Activity itself is held
     * weakly and used to start the feedback screen.
     */
    private Context mContext;
    private WeakReference<Activity> mWeekReference;
    private List<PrepareLessonsStudentInfo> mDatas;
    private DisplayImageOptions mDefaultOptions;
    private OnStudentChooseListener mListener;

    /**
     * Chooses the row mode in getView: "2", "3", "4" or anything else, which behaves like "4".
     */
    private String mLookStatus;
    private final int DEFAULT_ICON = R.drawable.default_head_icon;

    public PrepareStatusLookedAdapter(Activity activity, List<PrepareLessonsStudentInfo> list, String status) {
        mContext = activity.getApplicationContext();
        mWeekReference = new WeakReference<>(activity);
        mDatas = list;
        mLookStatus = status;

        // Shows the default head icon while loading, for an empty address and on failure, and
        // caches images both in memory and on disk.
        mDefaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(DEFAULT_ICON)
                .showImageOnFail(DEFAULT_ICON)
                .showStubImage(DEFAULT_ICON)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public PrepareLessonsStudentInfo getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A reused view is assumed to carry the ViewHolder tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.prepare_lessons_look_status_list_item, null);
            holder.mCivPhoto = (CircleImageView) view.findViewById(R.id.civ_prepare_student_photo);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_prepare_student_name);
            holder.mIvCheckBox = (ImageView) view.findViewById(R.id.iv_prepare_student_checkbox);

            holder.mRlParent = (RelativeLayout) view.findViewById(R.id.rl_prepare_parent);
            holder.mTvParentRelation = (TextView) view.findViewById(R.id.tv_prepare_parent_relation);
            holder.mTvParentName = (TextView) view.findViewById(R.id.tv_prepare_parent_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        PrepareLessonsStudentInfo studentInfo = getItem(position);
        if (studentInfo != null) {
            holder.mTvName.setText(studentInfo.getStuName());
            ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(studentInfo.getStuImg()), holder.mCivPhoto, mDefaultOptions);
            // Visibility and click listener are set for each mode on every bind, so a recycled row
            // never keeps another mode's state. The checkbox uses its selected state to show the
            // checked flag.
            if ("2".equals(mLookStatus)) {
                holder.mRlParent.setVisibility(View.GONE);
                holder.mIvCheckBox.setVisibility(View.VISIBLE);
                holder.mIvCheckBox.setSelected(studentInfo.isChecked());
                view.setOnClickListener(new OnUnlookClick(position));
            } else if ("3".equals(mLookStatus)) {
                holder.mRlParent.setVisibility(View.VISIBLE);
                holder.mIvCheckBox.setVisibility(View.GONE);
                holder.mTvParentRelation.setText(studentInfo.getFeedbackRelation());
                holder.mTvParentName.setText(studentInfo.getParentName());
                view.setOnClickListener(new OnFeedbackClick(position));
            } else if ("4".equals(mLookStatus)) {
                holder.mRlParent.setVisibility(View.GONE);
                holder.mIvCheckBox.setVisibility(View.GONE);
                // Clearing the listener stops a recycled row from keeping a toggle or feedback
                // handler.
                view.setOnClickListener(null);
            } else {
                holder.mRlParent.setVisibility(View.GONE);
                holder.mIvCheckBox.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
        }
        return view;
    }

    /**
     * 判断学生是否全选
     */
    public boolean isAllChoose() {
        // A null list counts as not all chosen. An empty list, or one holding only null entries,
        // returns true because no unchecked student is found.
        if (mDatas == null) {
            return false;
        }
        for (PrepareLessonsStudentInfo item : mDatas) {
            if (item != null) {
                if (!item.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置学生是否全选
     */
    public void setAllChoose(boolean isAllChoose) {
        // The listener is still informed and the list still redrawn even when the list is null.
        if (mDatas != null) {
            for (PrepareLessonsStudentInfo item : mDatas) {
                if (item != null) {
                    item.setChecked(isAllChoose);
                }
            }
        }

        if (mListener != null) {
            mListener.onStuChooseChange();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的学生id,用","连接
     */
    public String getChooseStuIds() {
        // Joins the user ids of checked students with commas, skipping null entries. For example,
        // checked ids a and c give "a,c", and no checked student gives an empty string.
        StringBuffer buffer = new StringBuffer();
        if (mDatas != null) {
            for (PrepareLessonsStudentInfo item : mDatas) {
                if (item != null) {
                    if (item.isChecked()) {
                        // A comma is added only once something has been appended, so the result
                        // has no leading comma.
                        if (!TextUtils.isEmpty(buffer)) {
                            buffer.append(",");
                        }
                        buffer.append(item.getStudentUserid());
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 获得所有选中的学生个数
     */
    public int getChooseCount() {
        // Counts the same checked, non-null entries that getChooseStuIds joins.
        int count = 0;
        if (mDatas != null) {
            for (PrepareLessonsStudentInfo item : mDatas) {
                if (item != null) {
                    if (item.isChecked()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    static class ViewHolder {
        CircleImageView mCivPhoto;
        TextView mTvName;
        ImageView mIvCheckBox;

        RelativeLayout mRlParent;
        TextView mTvParentRelation;
        TextView mTvParentName;
    }

    class OnUnlookClick implements View.OnClickListener {
        private int position;

        public OnUnlookClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PrepareLessonsStudentInfo item = getItem(position);
            if (item != null) {
                // Flips the flag in the data object, then tells the listener and redraws so the
                // checkbox picks up the new state.
                item.setChecked(!item.isChecked());
            }
            if (mListener != null) {
                mListener.onStuChooseChange();
            }
            notifyDataSetChanged();
        }
    }

    class OnFeedbackClick implements View.OnClickListener {
        private int position;

        public OnFeedbackClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PrepareLessonsStudentInfo item = getItem(position);
            if (item != null) {
                // Opens the feedback details for the student's guid id under the extra key
                // "prepare_student_id", without waiting for a result.
                Intent intent = new Intent((Context) mWeekReference.get(), PrepareLessonsFeedbackDetailsActivity.class);
                intent.putExtra("prepare_student_id", item.getGuidStuId());
                mWeekReference.get().startActivity(intent);
            }
        }
    }

    public void setOnStudentChooseListener(OnStudentChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * Called after each change to the checked flags, whether from a row tap or setAllChoose. It
     * takes no arguments, so the owner reads the state back through the adapter.
     */
    public interface OnStudentChooseListener {
        void onStuChooseChange();
    }

}
