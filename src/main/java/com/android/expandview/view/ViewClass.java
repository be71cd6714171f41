/*
 * Shows a selectable list of classes inside a RelativeLayout. The constructors only keep the
 * context, so the caller sets the class list and then calls init. init rebuilds the name and value
 * arrays, inflates the layout and binds a TextAdapter. Tapping a row records its name in showText
 * and reports its value and name to the registered listener.
 */
package com.android.expandview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.enumbutton.ValueNameDomain;
import com.android.expandview.adapter.TextAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;

public class ViewClass extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private Context mContext;

	/**
	 * These defaults are always replaced when init runs getClassList.
	 */
	private String[] items =  {"一年1班", "三年2班", "五年2班"};
	private String[] itemsVaule =  {"0", "1", "2"};
	private String mDistance;

	private TextAdapter adapter;
	private String  showText="item1";
	private ArrayList<ValueNameDomain>  classList=new ArrayList<>();


	public ViewClass(Context context) {
		super(context);
		mContext = context;
	}

	public ViewClass(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}
	public ViewClass(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setClassList(ArrayList<ValueNameDomain> classList) {
		this.classList = classList;
	}

	public  String getShowText(){
		return  showText;
	}

	/**
	 * Builds parallel arrays with the same index; entries {name "A", value "5"} and {name "B",
	 * value "9"} give items {"A","B"} and itemsVaule {"5","9"}.
	 */
	private  void getClassList(){
		items=new String[classList.size()];
		itemsVaule=new String[classList.size()];
		for(int i=0;i<classList.size();i++){
			items[i]=classList.get(i).getName();
			itemsVaule[i]=classList.get(i).getValue();
		}
	}

	/**
	 * Call after setClassList; with the default empty list, both arrays come out empty and the
	 * list shows no rows.
	 */
	public void init() {
		getClassList();
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.expand_view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(mContext, items, R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		if (mDistance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText =items[i];
					break;
				}
			}
		}

		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// showText changes only when a listener is registered, so getShowText keeps its
				// old value otherwise.
				if (mOnSelectListener != null) {
					 showText=items[position];
					 mOnSelectListener.getValue(itemsVaule[position],items[position]);
				}
			}
		});

	}

	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {

		void getValue(String distance,String showText);
	}

	public void setOnSelectListener(
			OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * Both show and hide are no-ops; visibility is left to the caller.
	 */
	public void show() {
	}

	public void hide() {
	}

}
