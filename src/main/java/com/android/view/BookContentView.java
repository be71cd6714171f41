/*
 * Builds a vertical list of book rows in code. Construction attaches one empty vertical
 * LinearLayout, llParent, as this view's child. Each addStudentContent call then builds a
 * RelativeLayout row and appends it to llParent. The row holds a header with a book label and the
 * given book name, a second line with the "内容：" label and the given text, and a one-pixel gray
 * line. After each call the TextView fields point at the newest row's widgets.
 */
package com.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.ArrayList;

public class BookContentView extends LinearLayout{

	private Context context;

	private TextView tvBook ;
	private TextView tvBookName;
	private TextView tvContent;
	private TextView tvBookContent ;
	private LinearLayout llParent;
	private RelativeLayout rlAddBook;
	/**
	 * Collects each row created by addStudentContent, in the order added; the layout that initView
	 * assigns to rlAddBook is not put here.
	 */
	private ArrayList<RelativeLayout> rlAddBookList = new ArrayList<RelativeLayout>();
	private String title;
	private String content;
	/**
	 * Both constructors store the context for later widget creation and run initView, so llParent
	 * exists before any addStudentContent call.
	 */
	public BookContentView(Context context){
		super(context, null);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BookContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView(){
		llParent = new LinearLayout(context);
		llParent.setOrientation(LinearLayout.VERTICAL);
		rlAddBook = new RelativeLayout(context);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,120);
		RelativeLayout head = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,80);
		tvBook = new TextView(context);
		tvBook.setText(getResources().getString(R.string.hb_book));
		tvBook.setGravity(Gravity.CENTER_VERTICAL);
		tvBook.setId(R.id.book_book);
		RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		lp22.setMargins(32, 0, 0, 0);
		tvBookName = new TextView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,80);
		tvBookName.setTextColor(context.getResources().getColor(R.color.black));
		tvBookName.setLines(2);
		lp2.addRule(RelativeLayout.RIGHT_OF, R.id.book_book);
		tvBookName.setText(title);
		tvBookName.setGravity(Gravity.CENTER_VERTICAL);
		tvContent = new TextView(context);
		tvContent.setText("内容：");
		tvContent.setId(R.id.book_content);
		tvContent.setGravity(Gravity.TOP);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,80);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.book_book);
		lp1.setMargins(32, 0, 0, 0);
		tvBookContent = new TextView(context);
		tvBookContent.setId(R.id.book_bookcontent);
		tvBookContent.setText(content);
		tvBookContent.setGravity(Gravity.TOP);
		tvBookContent.setTextSize(14);
		tvBookContent.setBackgroundDrawable(null);
		tvBookContent.setTextColor(context.getResources().getColor(R.color.black));
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp11.addRule(RelativeLayout.RIGHT_OF, R.id.book_content);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.book_book);
		
		
		TextView lines = new TextView(context);
		lines.setId(R.id.addbook_lines);
		lines.setBackgroundColor(getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams lp111 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		lp111.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.book_content);
		
		rlAddBook.addView(tvBookContent,lp11);
		head.addView(tvBookName,lp2);
		rlAddBook.addView(tvContent,lp1);
		head.addView(tvBook, lp22);
		
		rlAddBook.addView(lines,lp111);
		rlAddBook.addView(head,lp);
		
		// llParent is the only view attached to this layout here, and addStudentContent relies on
		// it being set.
		addView(llParent);
	}


	/**
	 * Appends one row per call, and rows stack in call order because llParent is vertical.
	 * bookname goes into the name label and name into the content text.
	 */
	public void addStudentContent(int k,String bookname,String name){
		// Replacing rlAddBook and the TextView fields on each call makes them refer to the newest
		// row. Earlier rows stay reachable only through rlAddBookList and llParent.
		rlAddBook = new RelativeLayout(context);
		rlAddBookList.add(rlAddBook);
		RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		RelativeLayout head = new RelativeLayout(context);
		// Every row reuses the same ids. RelativeLayout resolves rules such as BELOW and RIGHT_OF
		// among children of the same parent, so the repeats across rows do not collide.
		head.setId(R.id.rlbook_id);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		tvBook = new TextView(context);
		tvBook.setText(getResources().getString(R.string.hb_book));
		tvBook.setGravity(Gravity.CENTER_VERTICAL);
		tvBook.setId(R.id.book_book);
		RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 32 left and 10 top on the label. The name gets the same 10 top so
		// both sit on one line.
		lp22.setMargins(32, 10, 0, 0);

		tvBookName = new TextView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 10, 0, 0);
		lp2.addRule(RelativeLayout.RIGHT_OF, R.id.book_book);
		tvBookName.setText(bookname);
		tvBookName.setGravity(Gravity.CENTER_VERTICAL);
		tvBookName.setTextColor(context.getResources().getColor(R.color.black));
		tvBookName.setId(R.id.booktitle_book);

		RelativeLayout head1 = new RelativeLayout(context);
		RelativeLayout.LayoutParams lpppp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// Places the content line under the header inside the same row. This needs head to carry
		// rlbook_id and to be a sibling of head1 in rlAddBook.
		lpppp.addRule(RelativeLayout.BELOW, R.id.rlbook_id);
		tvContent = new TextView(context);
		tvContent.setText("内容：");
		tvContent.setId(R.id.book_content);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.setMargins(32, 15, 0, 0);

		tvBookContent = new TextView(context);
		tvBookContent.setId(R.id.book_bookcontent);
		tvBookContent.setText(name);
		// setTextSize with a bare number uses scaled pixels, so 14 follows the user's font size
		// setting.
		tvBookContent.setTextSize(14);
		tvBookContent.setBackgroundDrawable(null);
		tvBookContent.setTextColor(context.getResources().getColor(R.color.black));
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp11.setMargins(0, 15, 0, 0);
		lp11.addRule(RelativeLayout.RIGHT_OF, R.id.book_content);

		TextView lines = new TextView(context);
		lines.setId(R.id.addbook_lines);
		lines.setBackgroundColor(getResources().getColor(R.color.normal_gray));
		// Full width, 1 pixel high, with a gray background, used as a divider line.
		RelativeLayout.LayoutParams lp111 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		lp111.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.book_content);
		head.addView(tvBook, lp22);
		head.addView(tvBookName,lp2);
		head1.addView(tvContent, lp1);
		head1.addView(tvBookContent,lp11);
		rlAddBook.addView(lines, lp111);
		rlAddBook.addView(head,lp);
		rlAddBook.addView(head1,lpppp);
		// A WRAP_CONTENT height lets each row grow to fit longer content text.
		llParent.addView(rlAddBook,lpp);
	}


}
