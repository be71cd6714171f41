/*
 * Lets the user add and remove homework books. It fetches the existing books from the server into
 * the list and appends typed names as entries that carry only a name. On confirm it sends the new
 * names and the adapter's deletion ids in one request. getSubmitData must run before submitReq,
 * because submitReq reads the addName and deleId fields that getSubmitData fills. A successful
 * submit returns RESULT_OK with a true "flag" extra, and back navigation asks for confirmation
 * when anything is pending.
 */
package com.android.activity.homeworkmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.adapter.HomeBookAdapter;
import com.android.bean.HomeBookBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.AddDeleHomeBookReq;
import com.android.http.request.GetHomeBookTypeReq;
import com.android.model.HomeBookInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;

import java.util.ArrayList;

public class AddBookActivity extends BaseActivity implements OnClickListener{
	public static final int MSG_FAIL_SURE       = 0x0000000C;
	public static final int MSG_SUCCESS_SURE = 0x0000000B;
	
	private EduBar eb;
	private Button sureButton;
	private ListView mList;
	private ImageButton addButton;
	private EditText bookEditText;
	private HomeBookAdapter adapter;
	/**
	 * bookList holds the server list; after a successful load newBookList refers to the same list
	 * object, so names added later go into that list too.
	 */
	private ArrayList<HomeBookInfo> bookList;
	private ArrayList<HomeBookInfo> newBookList;
	private String addName = "";
	private String deleId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_book_activity);
		
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.add_book));
		eb.mBackButton.setOnClickListener(this);
		
		initView();
		doReq();
	}

	private void initView() {
		mList = (ListView)findViewById(R.id.book_list);
		sureButton = (Button)findViewById(R.id.sure);
		addButton = (ImageButton)findViewById(R.id.add_button);
		bookEditText = (EditText)findViewById(R.id.add_edittext);
		adapter = new HomeBookAdapter(this);
		bookList = new ArrayList<HomeBookInfo>();
		newBookList = new ArrayList<HomeBookInfo>();
		addButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only a non-empty box adds an entry; the entry gets a name but no setId call, and
				// getSubmitData collects the names of entries whose getId() is null.
				if(!bookEditText.getText().toString().equals("")){
					HomeBookInfo info = new HomeBookInfo();
					info.setName(bookEditText.getText().toString());
					newBookList.add(info);
					bookEditText.setText("");
					adapter.setList(newBookList);
					mList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		sureButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The box text is moved into the list and cleared before submitting, so submitReq
				// then sees an empty box and only cuts the trailing comma from the joined names.
				if(!bookEditText.getText().toString().trim().equals("")){
					HomeBookInfo info = new HomeBookInfo();
					info.setName(bookEditText.getText().toString());
					newBookList.add(info);
					bookEditText.setText("");
					adapter.setList(bookList);
					mList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				// getSubmitData must come first because submitReq reads addName and deleId as
				// filled here.
				getSubmitData();
				submitReq();
			
			}
		});
	}
	
	
	

	@Override
	public void onClick(View arg0) {
		showDialog();
	}
	
	private void showDialog(){
		getSubmitData();
		// Nothing is pending when there are no id-less names, no ids marked for deletion by the
		// adapter and an empty box, so the activity closes without asking.
		if(addName.equals("") && deleId.equals("")&& bookEditText.getText().toString().equals("")){
			finish();
		}else{
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("有新的操作未提交，是否放弃直接返回？");
		    builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	submitReq();
		        }
		    });
		    
		    builder.setNeutralButton("不提交", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	finish();
		        }
		    });
		    // Back or an outside touch cannot dismiss the dialog; the user must pick submit or
		    // leave.
		    builder.setCancelable(false);
		    builder.show();
		    
		}
	}

	private void getSubmitData() {
		// rebuilt from the list on every call so names are not appended twice
		addName = "";
		// Each id-less entry contributes its name plus a comma, e.g. new entries A and B give
		// "A,B,".
		for(int i = 0; i <newBookList.size();i++){
			if(newBookList.get(i).getId() == null){
				addName += newBookList.get(i).getName() + ",";
			}
		}
		deleId = adapter.getDeleId();
	}

	private void submitReq() {
		if(addName.equals("") && deleId.equals("") && bookEditText.getText().toString().equals("")){
			finish();
		}else{
			AddDeleHomeBookReq req = new AddDeleHomeBookReq();
			// With addName "A,B," and box text "C" the result is "A,B,C"; with an empty box the
			// last comma is cut, giving "A,B"; with no new entries the box text alone is sent,
			// which is empty when only deletions are pending.
			if(!addName.equals("")){
				if(!bookEditText.getText().toString().equals("")){
					addName += bookEditText.getText().toString();
				}else{
					addName = addName.substring(0, addName.lastIndexOf(","));
				}
			}else{
				addName += bookEditText.getText().toString();
			}
			req.add = addName;
			req.del = deleId;
			new DoNetWork(AddBookActivity.this, mHttpConfig, ResultBean.class, req, new MsgCallback() {
				
				@Override
				public void onResult(boolean isSuc, Object obj) {
					// Only success closes the activity; on failure this callback does nothing and
					// the screen stays open.
					if(isSuc){
						Tools.showToast("提交成功", AddBookActivity.this);
						Intent intent = new Intent();
						// ChooseHomeBookActivity reloads its list when it reads this flag as true.
						intent.putExtra("flag", true);
						AddBookActivity.this.setResult(RESULT_OK, intent);
						AddBookActivity.this.finish();
					}
				}
			}).request("正在提交，请稍等 ");
		}
	}

	private void doReq() {
		GetHomeBookTypeReq req = new GetHomeBookTypeReq();
		new DoNetWork(AddBookActivity.this, mHttpConfig, HomeBookBean.class, req, new MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					HomeBookBean bean = (HomeBookBean)obj;
					// If the load fails, both lists stay the empty ones from initView and the list
					// view gets no adapter until an entry is added.
					bookList = bean.getResult();
					newBookList = bookList;
					adapter.setList(bookList);
					mList.setAdapter(adapter);
				}
			}
		}).request("加载数据中");
		
	}
	/**
	 * System back goes through the same pending-changes check as the header back button.
	 */
	@Override
	public void onBackPressed() {
		showDialog();
	}
	
}
