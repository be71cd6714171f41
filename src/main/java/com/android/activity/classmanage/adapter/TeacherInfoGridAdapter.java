/*
 * Renders teacher rows for the class, each with name, sex, first subject, phone, avatar and a
 * head-teacher badge. It reuses views through a TeacherInfoHolder tag. The row for the logged-in
 * teacher, matched by teacherId, shows "我" (me) instead of a name. The call icon dials that
 * teacher's mobile directly.
 */
package com.android.activity.classmanage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classmanage.model.TeacherInfo2;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class TeacherInfoGridAdapter extends ArrayListAdapter<TeacherInfo2> {

    private final int DEFAULT_ICON = R.drawable.default_head_icon;
    private DisplayImageOptions mDefaultOptions;
    /**
     * The logged-in teacher's id. Each row's getTeaId() is compared against it to decide whether
     * to show "我".
     */
    private String teacherId;

    public TeacherInfoGridAdapter(Activity context, String teacherId) {
        super(context);
        this.teacherId = teacherId;
        mDefaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(DEFAULT_ICON)
                .showImageOnFail(DEFAULT_ICON)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TeacherInfoHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // Passing the parent with attachToRoot false keeps the item layout's own layout params
            // without adding the view to the list twice.
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.class_teacher_info_grid_item, parent, false);
            holder = new TeacherInfoHolder();
            holder.mTeacherName = (TextView) convertView
                    .findViewById(R.id.tv_teacher_name);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_teacher);
            holder.sex = (TextView) convertView.findViewById(R.id.iv_gender);// 老师性别
            holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);// 老师科目
            holder.isHead = (TextView) convertView.findViewById(R.id.tv_ttt);// 班主任
            holder.phone = (TextView) convertView.findViewById(R.id.tv_teacher_phone);// 老师电话
            holder.callphone = (ImageView) convertView
                    .findViewById(R.id.iv_teacher_call_phone);
            convertView.setTag(holder);
        } else {
            holder = (TeacherInfoHolder) convertView.getTag();
        }
        TeacherInfo2 info;
        // Both a position out of range and a null entry make getView return null rather than a
        // row.
        try {
            info = mList.get(position);
        } catch (Exception e){
            return null;
        }

        if (info == null) {
            return null;
        }
        // The null check on getTeaId() avoids calling equals on null. For example, if teacherId is
        // "T1" and this entry's id is "T1", the name shows "我"; any other id shows getTeaName().
        if (info.getTeaId() != null && info.getTeaId().equals(teacherId)) {
            holder.mTeacherName.setText("我");
        } else {
            holder.mTeacherName.setText(info.getTeaName());
        }
        holder.phone.setText(info.getMobile());
        // Only "1" maps to the male label; any other value shows the female label.
        if ("1".equals(info.getSex())) {
            holder.sex.setText(mContext.getString(R.string.male_label));
        } else {
            holder.sex.setText(mContext.getString(R.string.female_label));
        }
        // isSubject guards against a null list before size() and get(0) are called. The else
        // branch clears the text so a reused row does not keep an earlier teacher's subject.
        boolean isSubject = info.getSubjectInfo() != null;
        // Only the first subject is shown; fewer than 5 characters sets right gravity, longer
        // ones left.
        if (isSubject && info.getSubjectInfo().size() > 0 && info.getSubjectInfo().get(0) != null) {
            // For example, a 2-character subject such as 数学 has length 2 < 5 and is right-aligned,
            // while a 6-character subject is left-aligned.
            holder.subject.setGravity(info.getSubjectInfo().get(0).length() < 5 ? Gravity.RIGHT : Gravity.LEFT);
            holder.subject.setText(info.getSubjectInfo().get(0));
        } else {
            holder.subject.setText("");
        }
        // Visibility is set in both branches because a recycled row may still show the badge from
        // a previous head teacher.
        if (info.isHeadTea()) {
            holder.isHead.setVisibility(View.VISIBLE);
        } else {
            holder.isHead.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(
                Tools.getCommpleteAddress(info.getOperImg()), holder.headIcon, mDefaultOptions);
        holder.callphone.setOnClickListener(new callPhone(position));
        return convertView;
    }

    private final class TeacherInfoHolder {
        private TextView mTeacherName;
        private TextView subject;
        private TextView sex;
        private TextView phone;
        private TextView isHead;
        private ImageView headIcon;
        private ImageView callphone;
    }

    /**
     * Looks the teacher up at tap time and starts ACTION_CALL, which needs CALL_PHONE. Any
     * exception from a stale position or a failed start is swallowed.
     */
    private class callPhone implements View.OnClickListener {

        private int position;

        public callPhone(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                TeacherInfo2 teacherInfoCallPhone = mList.get(position);
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + teacherInfoCallPhone.getMobile()));
                mContext.startActivity(intent);
            } catch (Exception e){
            }
        }
    }
}
