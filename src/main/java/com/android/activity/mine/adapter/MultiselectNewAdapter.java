/*
 * Grid adapter for choosing modules. Each position's checked state lives in isCheckMap, keyed by
 * list index and seeded from each bean's isOpen flag. getView colours each cell from that map. An
 * external select-all CheckBox is ticked only when every module is open. Callers read and change
 * selections through getCheckMap and getDatas, and new colours appear only when getView runs
 * again.
 */
package com.android.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.activity.mine.bean.ModuleBean;
import com.velsavo.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class MultiselectNewAdapter extends BaseAdapter {
    private Context context = null;
    private List<ModuleBean> datas = null;
    private Map<Integer,Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private CheckBox checkBox;

    public MultiselectNewAdapter(Context context, List<ModuleBean> datas, CheckBox checkBox) {
        super();
        this.datas = datas;
        this.context = context;
        this.checkBox = checkBox;
        configCheckMap();
    }

    /**
     * 判断数据集的选中状态
     */
    public void configCheckMap(){
        // num counts open modules since the last closed one, and any closed module resets it to 0.
        // So num equals datas.size() only if all are open. Flags 1,0,1 end with num 1 of 3,
        // leaving the box unticked; an empty list gives 0 and also leaves it unticked.
        int num  = 0 ;
        // datas must be non-null by the time the constructor calls this, even though getCount
        // allows null.
        for (int i=0;i<datas.size();i++) {
        	ModuleBean moduleBean = datas.get(i);
	        if ("1".equals(moduleBean.getIsOpen())){
	            num++;
	            isCheckMap.put(i, true);
	        }else {
	            isCheckMap.put(i, false);
	            num = 0;
	        }
        }
        checkBox.setChecked(num == datas.size() && num >0 );
    }
    @Override
    public int getCount() {
        return (datas==null) ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewGroup vg = null;

        if ( null != convertView){
            vg = (ViewGroup)convertView;
        }else{
            LayoutInflater inflater = LayoutInflater.from(context);
            vg = (ViewGroup)inflater.inflate(R.layout.grid_message_item2, root, false);
        }

        ModuleBean moduleBean = datas.get(position);
        TextView tv = (TextView)vg.findViewById(R.id.gridview_item);
        tv.setText(moduleBean.getName());

        //改变数据的状态
        if (isCheckMap.get(position) ==null){
            isCheckMap.put(position,false);
        }
        if (isCheckMap.get(position)){
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
        }else {
            tv.setTextColor(context.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
            tv.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
        }

        // A new holder is attached on every call, and this adapter never reads it back.
        ViewHolder vh = new ViewHolder();
        vh.tvTitle = tv;
        vg.setTag(vh);

        return vg;
    }

    public static class ViewHolder {
        public TextView tvTitle = null;
        public Object   data = null;
    }

    /**
     * Returns the live map itself, so any change the caller makes shows the next time getView
     * draws.
     */
    public Map<Integer,Boolean> getCheckMap(){
        return isCheckMap;
    }

    public List<ModuleBean> getDatas(){
        return datas;
    }
}
