/*
 * Shows the students passed in as a JSON array extra, lets the user delete rows by swiping, and
 * returns the remaining list as JSON on leaving. The adapter, the delete handler and both exit
 * paths share the one studentList object, so deletions show up in what is returned. The swipe
 * delete menu is set up only when more than one student arrives. The header back button and the
 * device back key both finish with RESULT_OK, flag "success" and the serialized list.
 */
package com.android.activity.homeworkmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.adapter.StudentListAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.view.swipemenulistview.SwipeMenu;
import com.view.swipemenulistview.SwipeMenuCreator;
import com.view.swipemenulistview.SwipeMenuItem;
import com.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class ChooseStudentListActivity extends BaseActivity{

	private SwipeMenuListView mListView; //学生列表
    private StudentListAdapter mAdapter; //adapter
    private ImageButton back;
    
    ArrayList<StudentsInfo> studentList=new ArrayList<StudentsInfo>();
    String stringObjs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_hbstudent_list);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle("学生列表");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Gson gson=new Gson();
		stringObjs=this.getIntent().getStringExtra("studentList");
		// The TypeToken gives Gson the full generic type, so the elements are built as
		// StudentsInfo. Gson returns null for a null string, so the caller must supply the
		// studentList extra before size() is called below.
		studentList=gson.fromJson(stringObjs, new TypeToken<ArrayList<StudentsInfo>>(){}.getType());
		
		initView();
		// With one student or none, no menu creator is set and rows show no swipe menu.
		if(studentList.size()>1){
		delet();}
		onClick();		
	}

private void initView() {
        
        mListView = (SwipeMenuListView)findViewById(R.id.student_list);
        mAdapter = new StudentListAdapter(this, -1);
        mAdapter.setList(studentList); 
        mListView.setAdapter(mAdapter);
        back= (ImageButton)findViewById(R.id.header_back);
        back.setOnClickListener(new Back());
         
    }
private void delet(){
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		
		mListView.setMenuCreator(creator);
	}

private void onClick() {
 
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            	StudentsInfo item =studentList.get(position);
                // index is the item's place within the swiped row's menu; the creator adds only
                // the delete item, at index 0.
                switch (index) {
                    case 0:
                       // The menu stays on rows built earlier, so the last student is kept here.
                       if(studentList.size()>1){
                       studentList.remove(position);}
                       // Passing the same list back keeps the adapter in step after a removal, and
                       // the notify call redraws the rows.
                       mAdapter.setList(studentList); 
               	   mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        break;
                }
            }
        });
}
/**
 * applyDimension multiplies the dp value by the display density, and the cast truncates the result
 * to an int.
 */
private int dp2px(int i) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, i, this
						.getResources().getDisplayMetrics());
	}
class Back implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("flag", "success");
		// The list is serialized at exit time, so it reflects every deletion made on this screen.
		intent.putExtra("studentList", new Gson().toJson(studentList));
		setResult(RESULT_OK, intent);
		finish();
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The result is set before finish so the caller receives it. Every key, back included, returns
	// false without calling super.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent intent = new Intent();
		intent.putExtra("flag", "success");
		intent.putExtra("studentList", new Gson().toJson(studentList));
		setResult(RESULT_OK, intent);
		finish();
	}
	return false;
}

}
