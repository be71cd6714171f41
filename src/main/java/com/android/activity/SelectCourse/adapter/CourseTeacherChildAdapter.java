/*
 * Renders the members of one teacher group with avatar, user name and a checked or unchecked mark.
 * Before choosing the mark, a person whose user name is in the shared name list from the parent
 * adapter has its select flag turned on, so names set from outside show as picked.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherChildAdapter extends MyBaseAdapter<ImPerson> {

    /**
     * Names of chosen teachers; the constructor replaces this empty default with the caller's
     * list, which may be null.
     */
    private ArrayList<String> list = new ArrayList();

    public CourseTeacherChildAdapter(Context context, List<ImPerson> datas, ArrayList<String> list) {
        super(context, datas);
        this.list = list;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, ImPerson item) {
        holder.setHead(R.id.civ_icon, item.getOperImg());
        holder.setText(R.id.tv_person_name, item.getUserName());
        ImageView image = holder.getView(R.id.iv_select);
        // The list can only turn a flag on; a person is shown unchecked only when its flag is
        // already false and its name is absent.
        if(list != null && !list.isEmpty()) {
            if(list.contains(item.getUserName())) {
                item.setSelect(true);
            }
        }
        if(item.isSelect()){
            image.setImageResource(R.drawable.book_checked);
        } else {
            image.setImageResource(R.drawable.book_unchecked);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.item_course_teacher_person;
    }
}
