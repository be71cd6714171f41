/*
 * Looks up header widgets in the hosting activity's current layout and shows one of them, chosen
 * by a style code. The constructor casts the context to Activity, so it must be an Activity whose
 * content view already holds these ids. initHeader then makes only the matching view visible and
 * leaves the others as the layout set them.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velsavo.android.R;

public class SeachTitleBar
{
   /**
    * Style codes passed as title to the constructor; each one selects a single header view to
    * show.
    */
   public static final int SEACHER_STYLE_HEAD_YUYUE = 1;  
   
   public static final int SEACHER_STYLE_HEAD_state = 2;
   
   public static final int SEACHER_STYLE_HEAD_RESULT = 3;
   
   public static final int SEACHER_STYLE_HEAD_YUYUE_CHECK = 4;
   public Context mcontext;
   
   public TextView mname;
   
   public TextView mstudentid;
   
   public TextView myuyue;
   
   public TextView mstate;
   
   public TextView mresult;
   public CheckBox mcheckbox;
   
   public SeachTitleBar(int title,Context context) {
      super();
      mcontext =  context;
      // findViewById returns null when the id is absent, so initHeader would throw if that view's
      // style is chosen.
      mname = (TextView)((Activity)mcontext).findViewById(R.id.name);
      mstudentid =  (TextView)((Activity)mcontext).findViewById(R.id.studentId);
      myuyue = (TextView)((Activity)mcontext).findViewById(R.id.contact);
      mstate = (TextView)((Activity)mcontext).findViewById(R.id.state);
      mresult = (TextView)((Activity)mcontext).findViewById(R.id.results);
      mcheckbox = (CheckBox)((Activity)mcontext).findViewById(R.id.chosealls);
      
      initHeader(title,(Activity)mcontext);
   }
   
   /**
    * A code matching no branch, such as 0 or 5, changes nothing; the activity parameter is not
    * read.
    */
   private void initHeader(int title,Activity activity){
      
      if (SEACHER_STYLE_HEAD_YUYUE == title)
      {
          myuyue.setVisibility(View.VISIBLE);
          }
      else if (SEACHER_STYLE_HEAD_state == title)
      {
        
         mstate.setVisibility(View.VISIBLE);
      }
      else if (SEACHER_STYLE_HEAD_RESULT == title)
      {
         
         mresult.setVisibility(View.VISIBLE);
      }
      
      else if (SEACHER_STYLE_HEAD_YUYUE_CHECK == title)
      {
         mcheckbox.setVisibility(View.VISIBLE);
      }
   }

   
  

   
}
