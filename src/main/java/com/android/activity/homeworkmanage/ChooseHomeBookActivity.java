/*
 * Shows the server's homework books as a single-choice list and returns the chosen book's name and
 * id with RESULT_OK when the header's complete button is pressed. Tapping a row stores that book
 * in info and tells the adapter which position to mark. The add-book row opens AddBookActivity for
 * a result, and when that activity reports a successful change through its "flag" extra, the list
 * is fetched again.
 */
package com.android.activity.homeworkmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.adapter.BookListAdapter;
import com.android.bean.HomeBookBean;
import com.android.http.request.GetHomeBookTypeReq;
import com.android.model.HomeBookInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;

import java.util.ArrayList;

public class ChooseHomeBookActivity extends BaseActivity{
	/**
	 * Request code that ties the AddBookActivity result back to the reload in onActivityResult.
	 */
	private static final int CHANGE_RESULT_CODE = 5678;
	private EduBar eb;
	private RelativeLayout addBookButton;
	private ListView bookList;
	private BookListAdapter adapter;
	/**
	 * Static, so the last loaded list is shared by every instance of this activity and outlives
	 * any one of them.
	 */
	private static ArrayList<HomeBookInfo> bookType;
	private HomeBookInfo info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_homebook_activity);
		
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		eb.setTitle("选择作业本");

		
		initView();
		setListener();
		getBook();
	}

	
	private void initView() {
		addBookButton = (RelativeLayout)findViewById(R.id.add_book_layout);
		bookList = (ListView)findViewById(R.id.book_list);
		adapter = new BookListAdapter(this,-1);
	}


	private void setListener() {
		addBookButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), AddBookActivity.class);
				ChooseHomeBookActivity.this.startActivityForResult(intent, CHANGE_RESULT_CODE);
			}
		});
		
		bookList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter gets the tapped position to render the selection, and
				// notifyDataSetChanged redraws the rows so the mark moves.
				adapter.setPosition(position);
				info = (HomeBookInfo)adapter.getItem(position);
				adapter.notifyDataSetChanged();
				
			}
		});
		
		eb.mComplete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// info stays null until a row is tapped, so completing without a choice only shows
				// a toast.
				if(info == null){
					Toast.makeText(getApplicationContext(), "请选择作业本", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent();
					intent.putExtra("bookName", info.getName());
					intent.putExtra("bookId", info.getId());
					ChooseHomeBookActivity.this.setResult(RESULT_OK, intent);
					ChooseHomeBookActivity.this.finish();
				}
			}
		});
	}
	
	private void getBook() {
		GetHomeBookTypeReq req = new GetHomeBookTypeReq();
		new DoNetWork(this, mHttpConfig, HomeBookBean.class, req, new MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					HomeBookBean bean = (HomeBookBean)obj;
					bookType = bean.getResult();
					// Each successful load replaces the adapter's list and reattaches the adapter;
					// on failure the previous list stays on screen.
					adapter.setList(bookType);
					bookList.setAdapter(adapter);
				}
			}
		}).request("正在加载，请稍等 ");
		
	}

    
    
    @Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns skip the reload; AddBookActivity sets RESULT_OK only after a
        // successful submit, so leaving it any other way lands here with a different code.
        if(resultCode == Activity.RESULT_OK){         
            switch (requestCode) {
            case CHANGE_RESULT_CODE:
            	// The flag defaults to false, so a result without it does not trigger a reload.
            	boolean isChange = data.getBooleanExtra("flag", false);
            	if(isChange){
            		getBook();
            	}
                break;
            default:
                break;
            }
          
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
