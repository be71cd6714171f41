/*
 * Builds an expandable list of exam scores in which students are grouped under a header letter and
 * can be narrowed by a search filter. The constructor converts each ExamScoreInfo from the bean
 * into an AllIteamstate, keeps the full list in arrname, and groups it into assort. Groups and
 * children are then read back from assort's hash list by index. PersonFilter always searches
 * arrname, clears assort, regroups the matching items, and reports the new group count to the
 * hosting ExamScoreListActivity.
 */
package com.android.activity.studentmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.studentmanage.ExamScoreListActivity;
import com.android.bean.ExamScoreBean;
import com.android.model.AllIteamstate;
import com.android.model.AppointStudentInfo;
import com.android.model.ExamScoreInfo;
import com.android.org.pingyin.LanguageComparator_CN;
import com.android.org.pingyin.LanguageComparator_EN;
import com.android.pinyin.AssortPinyinList;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AllStudentInformationAdapter extends BaseExpandableListAdapter
      implements
          Filterable {

   private Context mContext;

   private ArrayList<AppointStudentInfo> arrs;

   private AllIteamstate all;

   private AssortPinyinList assort = new AssortPinyinList();

   private LanguageComparator_CN cnSort = new LanguageComparator_CN(); // 排中文
   // 排英文
   private LanguageComparator_EN enSort = new LanguageComparator_EN();

   private PersonFilter filter;

   /**
    * Static, so it is shared by every instance, and each constructor call replaces the map that
    * getIsSelected returns.
    */
   private static HashMap<Integer, Boolean> isSelected;

   /**
    * Full, unfiltered list of rows; assort holds only the rows currently shown.
    */
   private List<AllIteamstate> arrname;

   private ArrayList<ExamScoreInfo>examarrdaper;

   private  ExamScoreBean examscoreInfobean;

   private ExamScoreListActivity chooseContext;


   /**
    * The context is cast to Activity to inflate rows and to ExamScoreListActivity when filter
    * results are published, and examScoreBean must be an ExamScoreBean or the cast throws
    * ClassCastException.
    */
   public AllStudentInformationAdapter(Activity context,Object examScoreBean) {
      mContext = context;
      arrname = new ArrayList<AllIteamstate>();
      isSelected = new HashMap<Integer, Boolean>(); // 初始化已选用户
      examscoreInfobean=(ExamScoreBean) examScoreBean;
      examarrdaper=examscoreInfobean.getResult();

      for ( int i = 0; i <examarrdaper.size(); i++) {
         all = new AllIteamstate();
         all.setName(examarrdaper.get(i).getName());
         all.setStudentId(examarrdaper.get(i).getStudyId());
         // A score of "-1", null or "" is shown as the absence label 缺考; for example "-1" gives
         // 缺考, while "85" stays "85".
         if("-1".equals(examarrdaper.get(i).getScore())||TextUtils.isEmpty(examarrdaper.get(i).getScore())){
            all.setScore("缺考");
         }else{
            all.setScore(""+examarrdaper.get(i).getScore());
         }
         arrname.add(all);
      }
      // Grouping happens once here; later changes come only through the filter, which rebuilds
      // assort.
      sort(arrname);
   }

   public final class InformationHolder {
      private TextView name;
      private TextView sreslut;
      private CheckBox choosebox;//选择
      private TextView studyId;
      private TextView sstate;
      private TextView ssee;
      private ImageView isContact;
   }

   /**
    * Appends to assort without clearing it, so calling it twice on the same list without a clear
    * would add every item again; publishResults clears first for this reason.
    */
   private void sort(List<AllIteamstate> list) {
      for (int i = 0; i < list.size(); i++) {
         assort.getHashList().add(list.get(i));
      }
      // 按英文字母的排序进行首次排序（整理）
      assort.getHashList().sortKeyComparator(enSort);
      // 再按中文的排序进行二次排序
      int size = assort.getHashList().size();
      // Each key's value list is sorted in place, so children within a group follow cnSort order.
      for (int i = 0; i < size; i++) {
         Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
      }
   }

   public AssortPinyinList getAssort() {
      return assort;
   }

   public int getCount() {
      return arrs.size();
   }

   public Object getItem(int pos) {
      return null;
   }

   public long getItemId(int pos) {
      return 0;
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      return null;
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return 0;
   }

   @Override
   public View getChildView(final int groupposition, final int childPosition,
                            boolean isLastChild, View convertView, ViewGroup parent) {

      InformationHolder stuinformatioholder = null;
      // A recycled row is reused only when it carries a holder tag; otherwise a fresh row is
      // inflated and tagged.
      if (convertView != null && convertView.getTag() != null) {
         stuinformatioholder = (InformationHolder) convertView.getTag();
      } else {
         convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.student_information, null);
         stuinformatioholder = new InformationHolder();
         stuinformatioholder.name = (TextView) convertView.findViewById(R.id.childname);
         stuinformatioholder.studyId=(TextView)convertView.findViewById(R.id.studyId);
         stuinformatioholder.sreslut=(TextView) convertView.findViewById(R.id.student_reslut);
         convertView.setTag(stuinformatioholder);
      }

      // Row data comes from the grouped, possibly filtered assort at (group, child), not from
      // arrname, so positions always match what is displayed.
      stuinformatioholder.name.setText(assort.getHashList().getValueIndex(groupposition, childPosition).getName());
      stuinformatioholder.studyId.setText(assort.getHashList().getValueIndex(groupposition, childPosition).getStudentId());
      stuinformatioholder.sreslut.setText(assort.getHashList().getValueIndex(groupposition, childPosition).getScore()+"");
      convertView.findViewById(R.id.student_reslut).setVisibility(View.VISIBLE);
      return convertView;

   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // Children of a group are that key's value list, so the count changes whenever the filter
      // regroups.
      return assort.getHashList().getValueListIndex(groupPosition).size();
   }

   @Override
   public Object getGroup(int groupPosition) {
      // Returns the whole value list for the group rather than a single object.
      return assort.getHashList().getValueListIndex(groupPosition);
   }

   @Override
   public int getGroupCount() {
      return assort.getHashList().size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.list_group_item, null);
         convertView.setClickable(true);
      }
      TextView tvCatalog = (TextView) convertView.findViewById(R.id.sname);

      // The header text is the first character that PinYinTools derives from the group's first
      // child's name.
      String name = assort.getHashList().getValueIndex(groupPosition, 0).getName();
      tvCatalog.setText(PinYinTools.getFirstChar(name));
      return convertView;
   }

   public static HashMap<Integer, Boolean> getIsSelected() {
      return isSelected;
   }

   public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
      AllStudentInformationAdapter.isSelected = isSelected;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }


   @Override
   public Filter getFilter(){
      // Created lazily once over arrname, so every search runs against the full list rather than
      // the previous result.
      if(filter==null){
         filter=new PersonFilter(arrname);
      }
      return filter;
   }

   //给控件添加监听
   private void addListener(final InformationHolder stuinformatioholder,
                            final int groupposition, final int childPosition,
                            final View convertView) {

      stuinformatioholder.choosebox.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            if (assort.getHashList().getValueIndex(groupposition, childPosition)
                  .isIscheck() == false) {
               assort.getHashList().getValueIndex(groupposition, childPosition)
                     .setIscheck(true);
               convertView.setBackgroundResource(R.color.background_littleblue);
               ((ExamScoreListActivity) mContext).changeCheckAll(true);
            } else {
               assort.getHashList().getValueIndex(groupposition, childPosition)
                     .setIscheck(false);
               convertView.setBackgroundResource(R.color.white);
               ((ExamScoreListActivity) mContext).changeCheckAll(false);
            }
         }
      });
   }

   /**
    * Marks every item in arrname as checked, including items hidden by the current filter;
    * cancelAll clears the same flag.
    */
   public void checkAll(int flag) {
      for (int i = 0; i < arrname.size(); i++) {
         arrname.get(i).setIscheck(true);
      }
   }

   public void cancelAll(int flag) {
      for (int i = 0; i < arrname.size(); i++) {
         arrname.get(i).setIscheck(false);
      }
   }

   //搜索类
   private class PersonFilter extends Filter{
      /**
       * The list searched on every call; it is the same object as arrname.
       */
      private List<AllIteamstate> original;

      public PersonFilter(List<AllIteamstate> original){
         super();
         this.original=original;
      }

      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
         FilterResults results=new FilterResults();
         // A null or empty query matches everything, so the results are the original list itself.
         if(constraint==null||constraint.length()==0){
            results.values=original;
            results.count=original.size();
         }else{
            ArrayList<AllIteamstate> nstructures=new ArrayList<AllIteamstate>();
            for(AllIteamstate structure:original){
               // Matching is a case-insensitive prefix test on name, then StudentId, then
               // isAppointment, and the else chain adds each item at most once; for example the
               // query "li" matches the name "Li Wei" and also the ID "LI02".
               if(structure.name.toUpperCase().startsWith(constraint.toString().toUpperCase()))
                  nstructures.add(structure);
               else
                  if(structure.StudentId.toUpperCase().startsWith(constraint.toString().toUpperCase()))
                     nstructures.add(structure);
                  else {
                     // isAppointment is compared through its string form, so the query must be a
                     // prefix of that text.
                     String base = new String(structure.isAppointment+"");
                     if(base.toUpperCase().startsWith(constraint.toString().toUpperCase()))
                        nstructures.add(structure);
                     }
               }
            results.values=nstructures;
            results.count=nstructures.size();
         }
         return results;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
         @SuppressWarnings("unchecked")
         List<AllIteamstate> lstOfTrs=new ArrayList<AllIteamstate>();
         lstOfTrs=(List<AllIteamstate>) results.values;
         // A result smaller than the full list is regrouped, while a full-size result, such as an
         // empty query, regroups arrname itself.
         if(lstOfTrs.size()<arrname.size()){
            assort.getHashList().clear();
            sort(lstOfTrs);
         }else{
            assort.getHashList().clear();
            sort(arrname);
         }
         // Views are refreshed only after assort has been rebuilt, so group and child counts stay
         // consistent during the redraw.
         notifyDataSetChanged();
         chooseContext=(ExamScoreListActivity)mContext;
         // Passes the new group count to the activity, which requires mContext to be an
         // ExamScoreListActivity.
         chooseContext.letterDisplay(assort.getHashList().size());
      }
   }
}
