/*
 * Shows class names from mList, one inflated row per ClassListInfo, and recycles rows through a
 * tagged holder.
 */
package com.android.activity.studentmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;

/**
 * 数据源：mList
 *
 */
public class NewClassListViewAdapter extends ArrayListAdapter<ClassListInfo> {

   public NewClassListViewAdapter(Activity c) {
      super(c);
   }

   @Override
   public int getCount() {
      // Defers to ArrayListAdapter, so the row count follows mList as held there.
      return super.getCount();
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      ClassesListHolder holder = null;

      // A convertView without a holder tag is not reused; a fresh row is inflated instead.
      if (view != null && view.getTag() != null) {
         holder = (ClassesListHolder) view.getTag();
      } else {
         view = mContext.getLayoutInflater().inflate(R.layout.new_classname_item, null);

         holder = new ClassesListHolder();

         holder.classes = (TextView) view.findViewById(R.id.new_classes);

         view.setTag(holder);
      }
      ClassListInfo item = null;
      // If mList cannot supply this position, the method returns null rather than a row.
      try {
         item = mList.get(position);
      } catch (Exception e) {
         return null;
      }
      holder.classes.setText(item.getName());
      return view;
   }


   public final class ClassesListHolder {
      private TextView classes;
   }

}
