/*
 * Backs a two-level expandable list of grades (groups) and their classes (children), each row with
 * a radio button used as a check mark. Three maps keyed by group position stay in step: whether
 * the group is checked, a flag per class, and a selected count per class. Checking a group checks
 * all its classes and fills their counts from each class's bind-data num. Toggling one class
 * rechecks its group as the AND of its classes, and rechecks the shared "choose all" button as the
 * AND of all groups. Tapping a class row instead opens ChooseSeatActivity for that class.
 * Unchecking removes that class's entries from the stored seat list.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.ChooseSeatActivity;
import com.android.activity.newnotice.classnotice.model.ClassObjectInfo;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.velsavo.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 年级（班级）
 */
public class ChooseGradeAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows and to start the seat screen with startActivityForResult, so the result
     * is delivered to this Activity.
     */
    private Activity context;
    /**
     * Set through setRadioButton before any group or class is tapped, since setParentPosition and
     * setChildPosition call setChecked on it.
     */
    private RadioButton rbChooseAll;
    // store father class is checked or not
    private Map<Integer, Boolean> parentChoose = new HashMap<Integer, Boolean>();
    // store child class is checked or not
    private Map<Integer, Boolean[]> childChooses = new HashMap<Integer, Boolean[]>();
    // list
    private ArrayList<ClassObjectInfo> mList = new ArrayList<ClassObjectInfo>();
    // checked count of each child, keyed by group position
    private Map<Integer, int[]> checkNum = new HashMap<Integer, int[]>();
    /**
     * Request code passed to startActivityForResult when the seat screen is opened.
     */
    private static final int RESULTCODE = 11121;
    /**
     * Stored seat selections per class, matched to a class by its bind-data id; unchecking a class
     * or group removes the matching entries from this list.
     */
    private ArrayList<StorageClassInfo> upStroageClassList = new ArrayList<StorageClassInfo>();

    /**
     * Sizes each group's flag and count arrays to its child count, all false and 0. For example, 3
     * classes give [false,false,false] and [0,0,0], and null children give length-0 arrays. Keys
     * are list positions 0..size-1, so the list's size must stay as it was at construction.
     */
    public ChooseGradeAdapter(Activity context, ArrayList<ClassObjectInfo> mList) {
        this.context = context;
        this.mList = mList;
        Boolean[] childChoosed;
        int[] childNum;
        for (int k = 0; k < mList.size(); k++) {
            childChoosed = new Boolean[mList.get(k).getChildren() == null ? 0 : mList.get(k).getChildren().size()];
            childNum = new int[mList.get(k).getChildren() == null ? 0 : mList.get(k).getChildren().size()];
            for (int i = 0; i < (mList.get(k).getChildren() == null ? 0 : mList.get(k).getChildren().size()); i++) {
                childChoosed[i] = false;
                childNum[i] = 0;
            }
            parentChoose.put(k, false);
            childChooses.put(k, childChoosed);
            checkNum.put(k, childNum);
        }
    }

    class ParentHolder {// parent viewholder
        RadioButton rbParentChoose;//if checked
        TextView tvGradeName;//parent name
        RelativeLayout rlParentChoose;//each parent ues rlParentChoose.setOnClickListener,to setcheckorno
        ImageView ivArr;
        RelativeLayout rlParentNum;//count checked child
        TextView tvParentNum;
    }

    class ChildHolder {// child viewholder
        RadioButton rbChildChoose;
        TextView tvClassName;
        RelativeLayout rlChoose;
        RelativeLayout rlChild;
        TextView tvCheckNum;
        RelativeLayout rlCheckNum;
    }

    /**
     * Returns the adapter's own map, so the caller reads the live flags and any change it makes
     * shows up in the rows.
     */
    public Map<Integer, Boolean[]> getChildIsCheck() {
        return childChooses;
    }

    /**
     * Also the live map; each value is the AND of that group's class flags, as kept by setCheckNum
     * and setChildPosition.
     */
    public Map<Integer, Boolean> getParentIsCheck() {
        return parentChoose;
    }

    /**
     * Keeps the caller's list itself, so the removals made when unchecking are seen by the caller.
     */
    public void setObj(ArrayList<StorageClassInfo> upStroageClassList) {
        this.upStroageClassList = upStroageClassList;
    }

    /**
     * The button is only written by this adapter, never read.
     */
    public void setRadioButton(RadioButton all) {
        this.rbChooseAll = all;
    }

    //set all checked
    public void setCheckAll(Boolean ischeckall) {
        // Checks every class and group and sets each class's count to its num parsed as an int; a
        // class with a null num keeps a count of 0.
        if (ischeckall) {
            for (int groupPosition = 0; groupPosition < this.getGroupCount(); groupPosition++) {
                for (int childPosition = 0; childPosition < this.getChildrenCount(groupPosition); childPosition++) {
                    childChooses.get(groupPosition)[childPosition] = true;
                }
                parentChoose.put(groupPosition, true);
                // A fresh count array replaces the group's old one rather than editing it.
                int[] number = new int[this.getChildrenCount(groupPosition)];
                for (int i = 0; i < this.getChildrenCount(groupPosition); i++) {
                    if (mList.get(groupPosition).getChildren().get(i).getBindData().getNum() != null)
                        number[i] = Integer.parseInt(mList.get(groupPosition).getChildren().get(i).getBindData().getNum());
                }
                checkNum.put(groupPosition, number);
            }
        } else {
            // Clears every flag and zeroes every count, which hides all count badges on the next
            // redraw.
            for (int groupPosition = 0; groupPosition < this.getGroupCount(); groupPosition++) {
                for (int childPosition = 0; childPosition < this.getChildrenCount(groupPosition); childPosition++) {
                    childChooses.get(groupPosition)[childPosition] = false;
                }
                parentChoose.put(groupPosition, false);
                int[] number = new int[this.getChildrenCount(groupPosition)];
                for (int i = 0; i < this.getChildrenCount(groupPosition); i++) {
                    number[i] = 0;
                }
                checkNum.put(groupPosition, number);
            }
        }
        notifyDataSetChanged();
    }

    //set the checked count of a child; it counts as checked when the count equals its total
    public void setCheckNum(int groupPosition, int childPosition, int num) {
        // Writes into the group's existing array, so the put that follows only stores the same
        // object again.
        int[] checkItemNum = checkNum.get(groupPosition);
        checkItemNum[childPosition] = num;
        checkNum.put(groupPosition, checkItemNum);
        // The class counts as fully chosen only when the count, as text, equals its num. For
        // example, num "30" with count 30 checks it, while count 29 unchecks it. A null num never
        // matches.
        if ((num + "").equals(mList.get(groupPosition).getChildren().get(childPosition).getBindData().getNum())) {
            Boolean[] childChoose = childChooses.get(groupPosition);
            childChoose[childPosition] = true;
            childChooses.put(groupPosition, childChoose);
            // Group becomes checked only if none of its class flags is false.
            Boolean isprentCheck = true;
            for (int i = 0; i < childChooses.get(groupPosition).length; i++) {
                if (childChooses.get(groupPosition)[i] == false) {
                    isprentCheck = false;
                    break;
                }
            }
            parentChoose.put(groupPosition, isprentCheck);
        } else {
            // A partial count unchecks this class and always unchecks its group.
            Boolean[] childChoose = childChooses.get(groupPosition);
            childChoose[childPosition] = false;
            childChooses.put(groupPosition, childChoose);
            parentChoose.put(groupPosition, false);
        }
        // rbChooseAll is not updated here; the caller sets it.
        notifyDataSetChanged();
    }

    /**
     * 给父数据设置监听:
     * 如果父数的状态是true 重置父数据状态为false，子数据全部处于false状态 取消关联关系
     * 如果父体的状态是false 重置父数据状态为true， 子数据全部处于true 父子数据关联起来
     *
     * @param groupPosition 父体包裹的位置
     */
    public void setParentPosition(int groupPosition, Boolean isparentCheck) {
        //如果父体ischecked =true ，那么他包裹的子体总数和checknum分别~统计~然后赋值给两个数组字段
        parentChoose.put(groupPosition, isparentCheck);
        // The array from the map is changed in place; the put below stores the same array again.
        Boolean[] childb = childChooses.get(groupPosition);
        for (int i = 0; i < this.getChildrenCount(groupPosition); i++) {
            childb[i] = isparentCheck;
        }
        childChooses.put(groupPosition, childb);
        // When checking, each count becomes the class's full num (for example, "45" becomes 45).
        // When unchecking, every count becomes 0, so the group's badge hides.
        int[] number = new int[this.getChildrenCount(groupPosition)];
        for (int i = 0; i < this.getChildrenCount(groupPosition); i++) {
            if (isparentCheck && mList.get(groupPosition).getChildren().get(i).getBindData().getNum() != null)
                number[i] = Integer.parseInt(mList.get(groupPosition).getChildren().get(i).getBindData().getNum());
            else
                number[i] = 0;
        }
        checkNum.put(groupPosition, number);
        // "Choose all" is checked only when every group in parentChoose is checked.
        rbChooseAll.setChecked(isCheck(parentChoose));
        this.notifyDataSetChanged();
    }

    /**
     * 给子数设置点击事件:
     * 点击子体的时候 1.子体状态改变 2.如果子数据全部是true 那么他对应的父体状态也是true 否则为false
     */
    public void setChildPosition(int groupPosition, int childPosition) {
        // 1. 改变子体状态
        Boolean[] childb = childChooses.get(groupPosition);
        // Only the flag flips here; ChildChoose updates the count after this returns.
        childb[childPosition] = !childb[childPosition];
        childChooses.put(groupPosition, childb);
        // 2. 改变父体状态
        Boolean isprentCheck = true;
        // For example, flags [true,false,true] give a group that is not checked. A group with no
        // classes skips the loop and stays checked.
        for (int i = 0; i < childChooses.get(groupPosition).length; i++) {
            if (childChooses.get(groupPosition)[i] == false) {
                isprentCheck = false;
                break;
            }
        }
        parentChoose.put(groupPosition, isprentCheck);
        rbChooseAll.setChecked(isCheck(parentChoose));
        this.notifyDataSetChanged();
    }


    /**
     * Returns false at the first false value; an empty map gives true.
     */
    private boolean isCheck(Map<Integer, Boolean> map) {
        // 1. 循环父体，只要有一个false就让父级为false
        Boolean isAllTrue = true;
        for (Boolean b : map.values()) {
            if (b == false) {
                isAllTrue = false;
                return isAllTrue;
            }
        }
        return isAllTrue;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null children count as 0, matching how the constructor sized the arrays.
        return mList.get(groupPosition).getChildren() == null ? 0 : mList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView shows this object's toString as the class name.
        return mList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The holder is cached in the view's tag so recycled group rows skip findViewById.
        ParentHolder holder = null;
        if (convertView == null) {
            holder = new ParentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choosegrade_parentitem, null);
            holder.rbParentChoose = (RadioButton) convertView.findViewById(R.id.choosegrade_parent);
            holder.tvGradeName = (TextView) convertView.findViewById(R.id.tv_parentgrade);
            holder.ivArr = (ImageView) convertView.findViewById(R.id.iv_choosgradearr);
            holder.rlParentChoose = (RelativeLayout) convertView.findViewById(R.id.rl_choosegrade_parent);
            holder.rlParentNum = (RelativeLayout) convertView.findViewById(R.id.rl_parentcheckNum);
            holder.tvParentNum = (TextView) convertView.findViewById(R.id.tv_parentchoosegrade_num);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        // The arrow image reflects whether the group is expanded.
        if (isExpanded)
            holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shanglablue));
        else
            holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablue));
        holder.rbParentChoose.setChecked(parentChoose.get(groupPosition));
        holder.tvGradeName.setText(mList.get(groupPosition).getName());
        // A new listener on each bind carries the position the recycled row now shows.
        holder.rlParentChoose.setOnClickListener(new ParentChoose(groupPosition));
        // The badge shows the sum of the group's class counts. For example, [30,0,12] shows "42",
        // and a sum of 0 hides the badge.
        int count = 0;
        try {
            for (int a : checkNum.get(groupPosition))
                count += a;
        } catch (Exception e) {
        }

        if (count == 0) {
            holder.rlParentNum.setVisibility(View.GONE);
        } else {
            holder.rlParentNum.setVisibility(View.VISIBLE);
            holder.tvParentNum.setText(String.valueOf(count));
        }
        return convertView;
    }

    /**
     * Click handler for a group's check area; holds the group position it was bound with.
     */
    class ParentChoose implements View.OnClickListener {
        int groupPosition;

        public ParentChoose(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        /**
         * Toggles the group through setParentPosition. After an uncheck, it removes the stored
         * seat entries of every class in the group; a check leaves the stored list as it is.
         */
        @Override
        public void onClick(View v) {
            // 改变父级状态
            if (parentChoose.get(groupPosition))
                setParentPosition(groupPosition, false);
            else
                setParentPosition(groupPosition, true);
            //取消全部选中
            if (!parentChoose.get(groupPosition)) {
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    // The class id is compared against each stored entry's id.
                    String classId = mList.get(groupPosition).getChildren().get(i).getBindData().getId();
                    Iterator<StorageClassInfo> it = upStroageClassList.iterator();
                    while (it.hasNext()) {
                        // Removal goes through the iterator, so the list can shrink while it is
                        // being walked.
                        if (classId.equals(it.next().getId()))
                            it.remove();
                    }
                }
            }
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder reuse as the group rows, using the child layout.
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choosegrade_child, null);
            holder.rbChildChoose = (RadioButton) convertView.findViewById(R.id.choosegrade_child);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_childgrade);
            holder.rlChoose = (RelativeLayout) convertView.findViewById(R.id.rl_choosegrade_child);
            holder.rlChild = (RelativeLayout) convertView.findViewById(R.id.rl_child);
            holder.rlCheckNum = (RelativeLayout) convertView.findViewById(R.id.rl_checkNum);
            holder.tvCheckNum = (TextView) convertView.findViewById(R.id.tv_choosegrade_num);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.tvClassName.setText(getChild(groupPosition, childPosition).toString());
        // The radio button mirrors the class flag kept in childChooses.
        holder.rbChildChoose.setChecked(childChooses.get(groupPosition)[childPosition]);
        // rlChoose toggles the check mark, while rlChild (below) opens the seat screen, giving
        // each row two separate tap areas.
        holder.rlChoose.setOnClickListener(new ChildChoose(groupPosition, childPosition));

        // Id and name are copied into finals so the listener below uses this row's values.
        final String id = mList.get(groupPosition).getChildren().get(childPosition).getBindData().getId();
        final String name = mList.get(groupPosition).getChildren().get(childPosition).getName();
        holder.rlChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the class id, the class name and both positions, so the result can be
                // mapped back to this class.
                Intent intent = new Intent();
                intent.setClass(context, ChooseSeatActivity.class);
                intent.putExtra("classId", id);
                intent.putExtra("className", name);
                intent.putExtra("groupPosition", groupPosition);
                intent.putExtra("childPosition", childPosition);
                // Defaults to an empty list when no stored entry has this id; the first match
                // wins.
                List<ClassObjectSeatInfo> list = new ArrayList<ClassObjectSeatInfo>();
                for (int i = 0; i < upStroageClassList.size(); i++) {
                    if (upStroageClassList.get(i).getId().equals(id)) {
                        list = upStroageClassList.get(i).getChildren();
                        break;
                    }
                }
                // The isCheckAll extra is added only when the class is fully checked and is left
                // out otherwise.
                if (childChooses.get(groupPosition)[childPosition]) {
                    intent.putExtra("isCheckAll", true);
                }
                // Cast so the list can travel as a Serializable extra.
                intent.putExtra("objectInfo", (Serializable) list);
                context.startActivityForResult(intent, RESULTCODE);
            }
        });
        // The class's badge is hidden at a count of 0 and otherwise shows the count.
        if (checkNum.get(groupPosition)[childPosition] == 0) {
            holder.rlCheckNum.setVisibility(View.GONE);
        } else {
            holder.rlCheckNum.setVisibility(View.VISIBLE);
            holder.tvCheckNum.setText(checkNum.get(groupPosition)[childPosition] + "");
        }
        return convertView;
    }

    /**
     * Click handler for a class's check area; holds the group and class positions it was bound
     * with.
     */
    class ChildChoose implements View.OnClickListener {
        int groupPosition;
        int childPosition;

        public ChildChoose(int groupPosition, int childPosition) {
            this.childPosition = childPosition;
            this.groupPosition = groupPosition;
        }

        /**
         * setChildPosition flips the flag and rechecks the group and "choose all"; then the count
         * follows the new flag.
         */
        @Override
        public void onClick(View v) {
            // 改变子级状态
            setChildPosition(groupPosition, childPosition);
            // Now checked: the count becomes the full num. If num is null, the earlier count
            // stays.
            if (childChooses.get(groupPosition)[childPosition]) {
                int[] number = checkNum.get(groupPosition);
                if (mList.get(groupPosition).getChildren().get(childPosition).getBindData().getNum() != null) {
                    number[childPosition] = Integer.parseInt(mList.get(groupPosition).getChildren().get(childPosition).getBindData().getNum());
                    checkNum.put(groupPosition, number);
                }
            } else {
                // Now unchecked: the count drops to 0 and this class's stored seat entries are
                // removed.
                int[] number = checkNum.get(groupPosition);
                number[childPosition] = 0;
                checkNum.put(groupPosition, number);
                Iterator<StorageClassInfo> it = upStroageClassList.iterator();
                while (it.hasNext()) {
                    StorageClassInfo classInfo = it.next();
                    if (mList.get(groupPosition).getChildren().get(childPosition).getBindData().getId()
                            .equals(classInfo.getId())) {
                        it.remove();
                    }
                }
            }
            // A second redraw is needed because setChildPosition redrew before the count changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Child taps are handled by the listeners inside each row, not by the list's own child-click
     * handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}
