/*
 * Shows teacher groups, each row holding a non-scrolling nested list of its members, and lets the
 * user pick up to three teachers across all groups. Every group's child adapter receives the same
 * selectPerson list, so a pick in one group counts toward the limit in every other. A pick is
 * recorded twice: in the person's own select flag and as a user name in selectPerson, which
 * getSelectPerson hands back to callers.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherAdapter extends MyBaseAdapter<ImGroup> {

    /**
     * User names of the chosen teachers, shared by reference with every CourseTeacherChildAdapter
     * built below so both sides read the same selection.
     */
    private ArrayList<String> selectPerson = new ArrayList<>();

    public CourseTeacherAdapter(Context context, List<ImGroup> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, final ImGroup item) {
        holder.setText(R.id.tv_group_name, item.getGroupName());
        UnScrollListView listview = holder.getView(R.id.expandable);
        // A new child adapter is built on every bind, so it always receives the current
        // selectPerson field, including a list installed by setSelectPerson.
        CourseTeacherChildAdapter adapter = new CourseTeacherChildAdapter(mContext, item.getMembers(), selectPerson);
        listview.setAdapter(adapter);
        // The adapter is kept as the list view's tag so the click listener can fetch it from the
        // clicked view group and refresh only that group.
        listview.setTag(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> viewGroup, View view, int position, long l) {
                ImPerson person = item.getMembers().get(position);
                CourseTeacherChildAdapter adapter = (CourseTeacherChildAdapter) viewGroup.getTag();
                // Deselecting is always allowed; the name is removed only when present, so an
                // absent name is a no-op.
                if(person.isSelect()) {
                    if(selectPerson.contains(person.getUserName())) {
                        selectPerson.remove(person.getUserName());
                    }
                    person.setSelect(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // Selecting is allowed only while fewer than three names are stored: with 2
                    // names a tap adds a third, with 3 names the tap leaves the person unselected
                    // and a toast says at most three teachers may be chosen.
                    if(selectPerson.size() < 3) {
                        person.setSelect(true);
                        // The contains check keeps a user name from being stored twice, which
                        // would otherwise use up the three-name limit.
                        if(!selectPerson.contains(person.getUserName())) {
                            selectPerson.add(person.getUserName());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortMes(mContext, "最多只能选择三个教师");
                    }
                }
            }
        });
    }

    @Override
    public int getItemResource() {
        return R.layout.item_course_teacher;
    }

    public ArrayList<String> getSelectPerson() {
        return selectPerson;
    }

    /**
     * Replacing the list and refreshing makes the next bind build child adapters around the new
     * list, so its names appear selected.
     */
    public void setSelectPerson(ArrayList<String> selectPerson) {
        this.selectPerson = selectPerson;
        notifyDataSetChanged();
    }
}
