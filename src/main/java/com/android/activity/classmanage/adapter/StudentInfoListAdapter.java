/*
 * Fills a ListView with student rows showing student number, name, sex, birthday and avatar. It
 * reuses row views through a StudenInfoListHolder kept as each view's tag. The call icon in each
 * row opens DialogUtils' parent-phone dialog for that student. The rows come from the list set on
 * the ArrayListAdapter base, read here as mList.
 */
package com.android.activity.classmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classmanage.model.StudentInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.util.DialogUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StudentInfoListAdapter extends ArrayListAdapter<StudentInfo> {

    private final int DEFAULT_ICON = R.drawable.default_head_icon;
    private DisplayImageOptions mDefaultOptions;

    public StudentInfoListAdapter(Activity context) {
        super(context);
        mDefaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(DEFAULT_ICON)
                .showImageOnFail(DEFAULT_ICON)
                .build();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StudenInfoListHolder holder;
        // A recycled view without a tag is inflated again rather than cast, so the holder cast
        // below only ever sees views this method tagged.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null root drops the layout parameters on the item layout's root,
            // and the ListView applies its own.
            convertView = mContext.getLayoutInflater().inflate(R.layout.class_manage_student_info_list_item, null);
            holder = new StudenInfoListHolder();
            holder.headIcon = (CircleImageView) convertView.findViewById(R.id.iv_student_header);
            holder.studyNo = (TextView) convertView.findViewById(R.id.tv_studyNo);
            holder.studentName = (TextView) convertView.findViewById(R.id.tv_studentName);
            holder.studentSex = (TextView) convertView.findViewById(R.id.tv_student_sex);
            holder.birthday = (TextView) convertView.findViewById(R.id.tv_student_birthday);
            holder.callPhone = (ImageView) convertView.findViewById(R.id.iv_student_call_phone);
            convertView.setTag(holder);
        } else {
            holder = (StudenInfoListHolder) convertView.getTag();
        }
        StudentInfo s;
        // A position past the end of mList makes getView return null instead of throwing.
        try {
            s = mList.get(position);
        } catch (Exception e){
            return null;
        }
        holder.studyNo.setText(s.getStuNo());
        holder.studentName.setText(s.getStuName());
        // Only the string "1" counts as male (男); any other value, including null, shows female
        // (女).
        if ("1".equals(s.getSex())) {
            holder.studentSex.setText("男");
        } else {
            holder.studentSex.setText("女");
        }
        holder.birthday.setText(s.getBirthday());
        ImageLoader.getInstance().displayImage(
                Tools.getCommpleteAddress(s.getOperImg()), holder.headIcon, mDefaultOptions);
        // 给每个listView item 添加点击事件
        holder.callPhone.setOnClickListener(new callPhone(position));
        return convertView;
    }

    /**
     * Captures the position at bind time and looks the student up only when tapped. Any exception,
     * such as a stale position after the list shrinks, is swallowed and the tap does nothing.
     */
    private class callPhone implements View.OnClickListener {

        private int position;

        public callPhone(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                StudentInfo studentInfo = mList.get(position);
                DialogUtils.getInstance().parentPhoneDialog(mContext, studentInfo);
            } catch (Exception e){
            }
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public final class StudenInfoListHolder {
        private TextView studyNo;
        private TextView studentName;
        private TextView studentSex;
        private TextView birthday;
        private ImageView callPhone;
        private CircleImageView headIcon;
    }

}
