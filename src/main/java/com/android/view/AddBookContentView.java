/*
 * Builds a vertical form of homework entries in code, each a row with a book picker above a text
 * editor. initView creates the fixed top row, index 0. addContent(i) appends a deletable row whose
 * delete button is tagged with i and records it in rlAddBookList. Tapping a row's book name starts
 * ChooseBookActivity for a result through the hosting FragmentActivity. flush(index, info) then
 * stores the chosen id in bookIdMap and shows the book's name. getContent reads every editor in
 * screen order and pairs each text with the id stored for that index, or "-1".
 */
package com.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.ChooseBookActivity;
import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.activity.homeworkmanage.model.NameContenInfo;
import com.android.util.Tools;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddBookContentView extends LinearLayout {

	/**
	 * Request code passed to startActivityForResult by every book-name tap; onActivityResult acts
	 * only on this code.
	 */
	private static final int FABU_CHOOSEBOOK_ADD_CODE = 123;
	private TextView tvBook;
	private TextView tvBookName;
	private EditText etBookContent;
	private TextView add;
	private  Context context;
	private LinearLayout llParent;
	private RelativeLayout rlAddBook;
	/**
	 * Reused by getContent, which clears and refills it on every call, so callers get the same
	 * list object each time.
	 */
	private ArrayList<NameContenInfo> infoList = new ArrayList<NameContenInfo>();
	/**
	 * Raw map from a row index (an autoboxed Integer) to the chosen book id as a string, with
	 * index 0 for the top row. flush fills it and getContent reads it.
	 */
	private Map bookIdMap = new HashMap();
	private ArrayList<String> bookIdList = new ArrayList<String>();
	private ArrayList<String> bookContentList = new ArrayList<String>();
	private View deletView;
	/**
	 * Row indexes that flush has already stored an id for; the delete handler removes entries by
	 * value.
	 */
	private ArrayList<Integer> pos = new ArrayList<Integer>();
	public AddBookContentView(Context context) {
		super(context, null);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public AddBookContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}
	
	/**
	 * Builds the top row, which has no delete button and is never stored in rlAddBookList;
	 * getContent reads its editor through the etBookContent field.
	 */
	private void initView(){
		llParent = new LinearLayout(context);
		llParent.setOrientation(VERTICAL);
		rlAddBook = new RelativeLayout(context);
		// Row height 280 and the editor's 180 are raw pixels, not scaled by density, unlike the
		// header height below.
		RelativeLayout.LayoutParams rlAddBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 280);
		
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts 48dp to pixels, rounded to nearest: at density 2.0, 48*2+0.5 = 96.5, cast to
		// 96.
		int height = (int) (48 * scale + 0.5f);
		
		//设置viewgroup
		RelativeLayout rlBook = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		
		//创建作业本字体
		tvBook = new TextView(context);
		tvBook.setText(getResources().getString(R.string.hb_book));
		RelativeLayout.LayoutParams tvBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tvBookParams.setMargins(25, 0, 0, 0);
		tvBook.setGravity(Gravity.CENTER_VERTICAL);
		tvBook.setId(R.id.addbook_book);
		
		//书本名字字体
		tvBookName = new TextView(context);
		
		tvBookName.setTextColor(getResources().getColor(R.color.black));
		RelativeLayout.LayoutParams tvBookNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tvBookNameParams.addRule(RelativeLayout.RIGHT_OF, R.id.addbook_book);
		tvBookNameParams.setMargins(0, 0, 100, 0);
		tvBookName.setText("不使用作业本");
		tvBookName.setId(R.id.addbook_choosebook);
		tvBookName.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		
		// 10dp and 40dp in pixels (20 and 80 at density 2.0), used as the arrow's right margin and
		// its width.
		int viewHeight = (int)(10*scale + 0.5F);
	 	int viewWidth = (int)(40*scale + 0.5F);
		//小三角形
		View tvBookView = new View(context);
		RelativeLayout.LayoutParams rlBookView = new RelativeLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		rlBookView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlBookView.addRule(RelativeLayout.CENTER_VERTICAL);
		rlBookView.setMargins(0, 0, viewHeight, 0);
		tvBookView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.header_back));
		
		//分割线
		TextView lines = new TextView(context);
		lines.setId(R.id.addbook_lines);
		lines.setBackgroundColor(getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams tvlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		tvlParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.addbook_book);
		
		//输入框
		etBookContent = new EditText(context);
		etBookContent.setHint("请输入内容...");
		etBookContent.setId(R.id.addbook_bookcontent);
		etBookContent.setGravity(Gravity.TOP);
		etBookContent.setTextSize((float) 14.0);
		etBookContent.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams etBookContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180);
		// For a parent-alignment rule RelativeLayout only checks that the value is non-zero, so
		// the id acts as true and the editor sits at the bottom of the 280px row, below the
		// header.
		etBookContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,R.id.addbook_lines);
		etBookContent.setOnTouchListener(new EditTextOnTouch());
		
		add = new TextView(context);
		add.setBackgroundColor(context.getResources().getColor(R.color.normal_blue));
		add.setText("ADD");//按钮内容
		add.setId(R.id.addbook_add);
		add.setGravity(Gravity.CENTER);
		add.setTextColor(context.getResources().getColor(R.color.white));
		RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
		addParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		// The editor becomes child 0 and the header child 1 of the row; added rows use the same
		// order, which getContent and the delete handler rely on.
		rlAddBook.addView(etBookContent,etBookContentParams);
		rlBook.addView(tvBookName, tvBookNameParams);
		rlBook.addView(tvBookView,rlBookView);
		rlBook.addView(tvBook, tvBookParams);
		rlBook.addView(lines, tvlParams);
		rlAddBook.addView(rlBook,rlBookParams);
		llParent.addView(rlAddBook,rlAddBookParams);
		addView(llParent);
		
		// The cast requires context to be a FragmentActivity, and the result goes to that
		// activity's onActivityResult, not to this view. No index extra is sent here, unlike in
		// added rows.
		tvBookName.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, ChooseBookActivity.class);
				((FragmentActivity)context).startActivityForResult(intent, FABU_CHOOSEBOOK_ADD_CODE);
			}
		});
	}
	
	/**
	 * Keeps scrolling ancestors from taking drags that start in an editor. getParent here resolves
	 * to the parent of the enclosing AddBookContentView.
	 */
	class EditTextOnTouch implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {// 如果是手指落下事件，则通知外层ScrollerView不处理该事件
                // ViewGroup passes this request up through the ancestors, so an outer ScrollView
                // stops intercepting for the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {// 如果是手指移动事件，则通知外层ScrollerView不处理该事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {

            }
			// Returning false leaves the event to the EditText itself, so focus, cursor placement
			// and its own scrolling still work.
			return false;
		}
		
	}
	
	/**
	 * Returns a new, empty list on every call; row data comes from getContent.
	 */
	public ArrayList<NameContenInfo> getData(){
		return new ArrayList<NameContenInfo>();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case FABU_CHOOSEBOOK_ADD_CODE:
				String flag = data.getStringExtra("flag");
				if ("success".equals(flag)) {
					// 请求成功
					String stringObj = data.getStringExtra("stringObj");
					Tools.showToast(stringObj, context);
					
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Counts presses of any delete button in an added row. flush finds rows by their tag instead
	 * of using this count.
	 */
	private int k = 0;
	/**
	 * Appends a deletable row with index i. i becomes both the delete button's tag and the "index"
	 * extra sent to ChooseBookActivity, so each row needs a distinct i, the one flush later
	 * receives.
	 */
	public void addContent(int i){
		RelativeLayout rlAddBook = new RelativeLayout(context);
		// Rows are recorded in creation order. The delete handler finds rows by their position in
		// this list, and flush finds them by their tag.
		rlAddBookList.add(rlAddBook);
		RelativeLayout.LayoutParams rlAddBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 280);
		final float scale = context.getResources().getDisplayMetrics().density;
		int height = (int) (48 * scale + 0.5f);

		//设置viewgroup
		RelativeLayout rlBook = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		TextView line = new TextView(context);
		line.setBackgroundColor(getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams tvlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		// Top border of the added row. RelativeLayout resolves addbook_book only among siblings in
		// rlBook, so reusing the same ids in every row does not clash.
		tvlParam.addRule(RelativeLayout.ALIGN_TOP,R.id.addbook_book);
		rlBook.addView(line, tvlParam);
		// deletView always holds the newest row's button; the listener below uses the clicked view
		// v instead.
		deletView = new View(context);
		deletView.setTag(i);
		deletView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_hbdelet));
		deletView.setId(R.id.addbook_delet);
		RelativeLayout.LayoutParams tvDeletParams = new RelativeLayout.LayoutParams(40, 40);
		tvDeletParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvDeletParams.setMargins(25, 0, 0, 0);
		
		//创建作业本字体
		final TextView tvBook = new TextView(context);
		tvBook.setText(getResources().getString(R.string.hb_book));
		tvBook.setTextColor(getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams tvBookParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tvBookParams.setMargins(25, 0, 0, 0);
		tvBookParams.addRule(RelativeLayout.RIGHT_OF, R.id.addbook_delet);
		tvBook.setGravity(Gravity.CENTER_VERTICAL);
		tvBook.setId(R.id.addbook_book);
		
		//书本名字字体
		final TextView tvBookName = new TextView(context);
		tvBookName.setTextColor(getResources().getColor(R.color.black));
		RelativeLayout.LayoutParams tvBookNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tvBookNameParams.addRule(RelativeLayout.RIGHT_OF, R.id.addbook_book);
		tvBookNameParams.setMargins(0, 0, 100, 0);
		tvBookName.setText("不使用作业本");
		tvBookName.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		
		
		View tvBookView = new View(context);
		int ViewHeight = (int)(10*scale + 0.5F);
	 	int ViewWith = (int)(40*scale + 0.5F);
		RelativeLayout.LayoutParams rlBookView = new RelativeLayout.LayoutParams(ViewWith, ViewGroup.LayoutParams.MATCH_PARENT);
		rlBookView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlBookView.addRule(RelativeLayout.CENTER_VERTICAL);
		rlBookView.setMargins(0, 0, ViewHeight, 0);
		tvBookView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.header_back));
		
		//分割线
		TextView lines = new TextView(context);
		lines.setId(R.id.addbook_lines);
		lines.setBackgroundColor(getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams tvlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		tvlParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.addbook_book);
		
		//输入框
		final EditText etBookContent = new EditText(context);
		etBookContent.setHint("请输入内容...");
		etBookContent.setId(R.id.addbook_bookcontent);
		etBookContent.setGravity(Gravity.TOP);
		etBookContent.setTextSize((float) 14.0);
		etBookContent.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams etBookContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180);
		etBookContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,R.id.addbook_lines);
		etBookContent.setOnTouchListener(new EditTextOnTouch());
		
		rlAddBook.addView(etBookContent,etBookContentParams);
		// Since the top border went in first, rlBook's children are border 0, book name 1 and
		// delete button 2; the delete handler and flush index them this way.
		rlBook.addView(tvBookName, tvBookNameParams);
		rlBook.addView(deletView,tvDeletParams);
		rlBook.addView(tvBookView,rlBookView);
		rlBook.addView(tvBook, tvBookParams);
		rlBook.addView(lines, tvlParams);
		rlAddBook.addView(rlBook,rlBookParams);
		
		TextView tese = new TextView(context);
		tese.setBackgroundColor(context.getResources().getColor(R.color.red));
	
		
		llParent.addView(rlAddBook,rlAddBookParams);
		deletView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scans rows for the one whose delete button (child 2 of the header, which is
				// child 1 of the row) carries the clicked button's tag. The tags are compared with
				// ==, as object references.
				for (int i = 0; i < rlAddBookList.size(); i++) {
					// 第 2 个子视图是该行的删除按钮
					ViewGroup viewGroup=(ViewGroup)rlAddBookList.get(i).getChildAt(1);
					Object deleteTag=viewGroup.getChildAt(2).getTag();
					if (deleteTag==v.getTag()) {
						llParent.removeView(rlAddBookList.get(i));
						rlAddBookList.remove(i);
						if(bookIdMap.size()>1){
							// The key is i+1, the list position plus one, autoboxed to Integer; it
							// is removed only when the map holds more than one entry.
							bookIdMap.remove(i+1);
						}
						
						if(pos.size()>1){
							// Integer.valueOf selects List.remove(Object), so the value i+1 is
							// deleted rather than the element at that position.
							pos.remove(Integer.valueOf(i+1));
						}
					}
				}
				// Incremented once per click, whether or not a row was removed.
				k++;
			}
		});
		
		tvBookName.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Lets ChooseBookActivity know which row is picking a book.
				intent.putExtra("index", i);
				intent.setClass(context, ChooseBookActivity.class);
				((FragmentActivity)context).startActivityForResult(intent, FABU_CHOOSEBOOK_ADD_CODE);
			}
		});
		
	}

	private ArrayList<RelativeLayout> rlAddBookList = new ArrayList<RelativeLayout>();
	
	/**
	 * Returns the tag of the newest row's delete button; before any addContent call deletView is
	 * null and this throws.
	 */
	public int getViewTag(){
		return (int)deletView.getTag();
	}
	/**
	 * Builds one entry per row in screen order: the top editor first, then each added row's
	 * editor, which is child 0 of that row.
	 */
	public ArrayList<NameContenInfo> getContent(){
		bookContentList.clear();
		infoList.clear();
		for (int i = 0; i < rlAddBookList.size()+1; i++) {
			if (i == 0) {
				bookContentList.add(etBookContent.getText().toString());
			}else {
				EditText etBookContent1 = (EditText) rlAddBookList.get(i - 1).getChildAt(0);
				bookContentList.add(etBookContent1.getText().toString());
				
			}
		}
		for (int i = 0; i < rlAddBookList.size()+1; i++) {
			NameContenInfo info= new NameContenInfo();
			try {
			// Uses the loop index as key: with two added rows, ids stored under 0, 1 and 2 are
			// read, and a missing key gives "-1".
			if (bookIdMap.get(i)==null) {
				info.setBookId("-1");
					}else {
						info.setBookId(bookIdMap.get(i).toString());
					}
			info.setContent(bookContentList.get(i));
			infoList.add(info);
		} catch (Exception e) {
			// An exception here clears every entry gathered so far.
			infoList.clear();
		}
		}
		return infoList;
	}
	
	/**
	 * Records the chosen book for a row index and shows its name. Index 0 updates the top row; any
	 * other index updates each added row whose delete tag equals it.
	 */
	public void flush(int index,EduHomeBookInfo info){
		// Removing before putting keeps the map at one entry per index; pos gets the index only
		// the first time.
		if(pos.contains(index)){
			bookIdMap.remove(index);
			bookIdMap.put(index, info.getId()+"");
		}
		else{
			pos.add(index);
			bookIdMap.put(index, info.getId()+"");
		}
	
		if (index==0) {
		tvBookName.setText(info.getBookName());
			
		}else {
			// Finds the added row whose delete button carries index as its tag.
			for (RelativeLayout row : rlAddBookList) {
				ViewGroup viewGroup=(ViewGroup)row.getChildAt(1);
				// equals compares by value, so an Integer tag with the same number matches.
				if (Integer.valueOf(index).equals(viewGroup.getChildAt(2).getTag())) {
					// Child 1 of the header is the book-name TextView.
					TextView tvBookName2=(TextView) viewGroup.getChildAt(1);
					tvBookName2.setText(info.getBookName());
				}
			}
		}

	}
	
}
