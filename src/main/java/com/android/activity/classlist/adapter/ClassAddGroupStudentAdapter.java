/*
 * Lists students as cells with a name and head photo. Each cell has a delete icon whose taps pass
 * that row's student to an optional OnAttendantDeleteLisener.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.classlist.model.ClassStudentInfoBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassAddGroupStudentAdapter extends MyBaseAdapter<ClassStudentInfoBean.StuListBean> {
    /**
     * Null until setOnAttendantDeleteLisener is called; taps made before then, or after passing
     * null, are ignored.
     */
    private OnAttendantDeleteLisener lisener;

    public ClassAddGroupStudentAdapter(Context pContext, List<ClassStudentInfoBean.StuListBean> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_group_child_item;
    }

    @Override
    public void getItemView(int i, View view, ViewHolder viewHolder, final ClassStudentInfoBean.StuListBean item) {
        // A null item skips every setter, so a recycled row keeps its previous content.
        if (item != null) {
            viewHolder.setText(R.id.tv_name, item.getUserName());
            viewHolder.setHead(R.id.civ_photo, Tools.getCommpleteAddress(item.getHeadImage()));
            ImageView iv_delete = (ImageView) viewHolder.getView(R.id.iv_delete);
            // A new listener is set on every bind because rows are recycled. The captured item
            // must match the row currently shown, or a tap would report the wrong student.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lisener != null)
                        lisener.onAttendantDelete(item);
                }
            });
        }
    }

    public interface OnAttendantDeleteLisener {
        void onAttendantDelete(ClassStudentInfoBean.StuListBean t);
    }

    public void setOnAttendantDeleteLisener(OnAttendantDeleteLisener lisener) {
        this.lisener = lisener;
    }
}
