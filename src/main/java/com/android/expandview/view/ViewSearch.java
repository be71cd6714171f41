/*
 * Combines a search box with a suggestion list over a list of name/value entries. Every
 * constructor inflates the layout and wires the listeners, so the teacher list set later is read
 * only when the text changes. Each change clears the shared filtered list, refills it by substring
 * match and binds a fresh EditTextListViewAdapter. Tapping a suggestion copies its text into the
 * box, which filters again, and the search control passes the trimmed query to the listener.
 */
package com.android.expandview.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.enumbutton.EditTextListViewAdapter;
import com.android.enumbutton.ValueNameDomain;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ViewSearch extends RelativeLayout implements ViewBaseAction {

	/**
	 * 搜索的edittext
	 */
	private EditText edit_search;
	private Context mContext;
	/**
	 * edittext下提示搜索结果的listview
	 */
	private ListView lv;
	private String showText = "item1";

	private ArrayList<ValueNameDomain> teacherModelList = new ArrayList<>();
	private EditTextListViewAdapter adapter;
	private ArrayList<ValueNameDomain> filteredTeacherModelList = new ArrayList<>();
	private TextView tv_search;
	public static Button btn;

	public ArrayList<ValueNameDomain> getTeacherModelList() {
		return teacherModelList;
	}

	/**
	 * Stores the caller's list itself; since filtering reads it on every text change, later edits
	 * to that list affect the next filter.
	 */
	public void setTeacherModelList(ArrayList<ValueNameDomain> teacherModelList) {
		this.teacherModelList = teacherModelList;
	}

	public ViewSearch(Context context) {
		super(context);
		init(context);
	}

	public ViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}
	public ViewSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public  String getShowText(){
		return  showText;
	}
	/**
	 * Runs from every constructor, so the layout exists before any setter; teacherModelList is
	 * still empty at this point.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.expand_edit_text_listview,this, true);
		initEditSearch();
	}

	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {
		void searchTeacher(String name);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * 搜索模块
	 */
	private void initEditSearch() {
		edit_search = (EditText)findViewById(R.id.edit_search);
		tv_search = (TextView)findViewById(R.id.tv_search);

		// 为EditText增加TextChangedListener，每当EditText内的字串改变则进行搜索
		TextWatcher textWatcher = new TextWatcher_Enum();
		edit_search.addTextChangedListener(textWatcher);
		/**
		 * edittextsearch下面的list展示
		 */
		lv = (ListView)findViewById(R.id.edittextListview);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new onclick());
		/**
		 * 查询按钮
		 */
		tv_search.setOnClickListener(new onSearchClick());
	}

	/**
	 * 当editText发生变化时执行的methord
	 */
	class TextWatcher_Enum implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			//每次输入时清除list里面上一次搜索残留的数据
			filteredTeacherModelList.clear();
			if (edit_search.getText() != null) {
				String newText = edit_search.getText().toString();   //新的数据
				//获取新的数据
				filteredTeacherModelList = (ArrayList<ValueNameDomain>) getNewData(newText);
				// A new adapter is bound on each change instead of notifying the old one.
				adapter = new EditTextListViewAdapter(mContext,
						filteredTeacherModelList);
				lv.setAdapter(adapter);
			}
		}
	}

	class onSearchClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			/**
			 * 点击查询链表显示跳转
			 */
			String query = edit_search.getText().toString().trim();
			// A query that is empty after trimming sends a fixed name to the listener instead of
			// the empty string.
			if (query.equals("")) {
				mOnSelectListener.searchTeacher("张老师");
			}else{
				mOnSelectListener.searchTeacher(query);
			}
		}
	}

	class onclick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			TextView text = (TextView) view
					.findViewById(R.id.tvData);
			// Copying the tapped text into the box fires onTextChanged, so the list then narrows
			// to entries containing that text.
			String wordString = (String) text.getText();
			//将第一个输入框的值设置为list点击的值
			edit_search.setText(wordString);
		}
	}

	/**
	 * 搜索框根据新的数据源筛选
	 */
	private List<ValueNameDomain> getNewData(String newTexts) {

		// Matching is case-sensitive substring search; with names "AB" and "BC", text "B" keeps
		// both, "A" keeps only the first, and empty text keeps every entry.
		for (int i = 0; i < teacherModelList.size(); i++) {
			String str = teacherModelList.get(i).getName();
			boolean isTrue = str.contains(newTexts);
			if (isTrue) {
				// Each match is copied into a new ValueNameDomain carrying the same name and
				// value.
				ValueNameDomain newModel = new ValueNameDomain();
				newModel.setName(teacherModelList.get(i).getName());
				newModel.setValue(teacherModelList.get(i).getValue());
				filteredTeacherModelList.add(newModel);
			}
		}
		// Returns the shared field, not a separate list.
		return filteredTeacherModelList;
	}


	public  void show(){}
	public  void hide(){}
}
