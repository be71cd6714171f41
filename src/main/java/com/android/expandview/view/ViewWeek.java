/*
 * Shows a selectable list of weeks inside a RelativeLayout. The caller sets the week list and then
 * calls init, because the constructors only keep the context. init rebuilds the labels and values,
 * inflates the layout and binds a TextAdapter. A tap records the row's label in showText and
 * reports the row's value and label to the registered listener.
 */
package com.android.expandview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.expandview.adapter.TextAdapter;
import com.android.expandview.adapter.WeekModel;
import com.velsavo.android.R;

import java.util.ArrayList;

public class ViewWeek extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private Context mContext;

	/**
	 * These defaults are always replaced when init runs getWeekList.
	 */
	private String[] items =  {"第1周", "第2周", "第3周", "第4周", "第5周","第6周"};
	private String[] itemsVaule =  {"1","2","3","4","5","6"};
	private String mDistance;

	private TextAdapter adapter;
	private String  showText="item1";
	private ArrayList<WeekModel>  weeklist=new ArrayList<>();


	public ViewWeek(Context context) {
		super(context);
		mContext = context;
	}

	public ViewWeek(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}
	public ViewWeek(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ArrayList<WeekModel> getWeeklist() {
		return weeklist;
	}

	public void setWeeklist(ArrayList<WeekModel> weeklist) {
		this.weeklist = weeklist;
	}

	public  String getShowText(){
		return  showText;
	}


	/**
	 * Values are zero-based row indexes rather than taken from the model; three weeks give
	 * itemsVaule {"0","1","2"}, unlike the defaults starting at "1".
	 */
	private  void getWeekList(){
		items=new String[weeklist.size()];
		itemsVaule=new String[weeklist.size()];
		for(int i=0;i<weeklist.size();i++){
			items[i]=weeklist.get(i).getName();
			itemsVaule[i]=i+"";
		}
	}

	/**
	 * Call after setWeeklist; with the default empty list, both arrays come out empty and no rows
	 * appear.
	 */
	public void init() {
		getWeekList();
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
