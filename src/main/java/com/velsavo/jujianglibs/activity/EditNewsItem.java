/*
 * Lets the user move channels between a visible grid and a hidden grid. The visible list arrives
 * as JSON in the launching intent, and the hidden list comes from the "localData" preference.
 * deleteSame then drops from the visible list anything already hidden. Each tap moves an item from
 * one list to the other and marks the session edited; onPause saves the hidden list, and result
 * returns it as JSON to the caller.
 */
package com.velsavo.jujianglibs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.adapter.NewDeletedItem;
import com.velsavo.jujianglibs.adapter.NewsEditAdapter;
import com.velsavo.jujianglibs.bean.NewsNavigateInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EditNewsItem extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView editnews;
	private GridView currentGrid;
	private NewsEditAdapter adapter;
	private List<NewsNavigateInfo> items;
	private List<NewsNavigateInfo> hiddenItems=new ArrayList<NewsNavigateInfo>();
	private GridView delGrid;
	private NewsEditAdapter deleteAdapter;
	/**
	 * Set by any move. It decides both whether onPause saves and whether result attaches the json
	 * extra.
	 */
	private boolean isEdited=false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editnewsitem);
		currentGrid = (GridView) findViewById(R.id.currentGrid);
		delGrid = (GridView) findViewById(R.id.delGrid);
		editnews = (TextView) findViewById(R.id.editnews);
		editnews.setOnClickListener(this);
		
		LinearLayout tLinearLayout = (LinearLayout) findViewById(R.id.heand);
		EduBar edubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		edubar.setTitle("频道管理");
		// Routes the header back button through result, so the caller gets the same result as with
		// the system back key.
		edubar.mBackButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				result();
			}
		});
		
		//-----数据回忆
		String json=getIntent().getStringExtra("json");
		items=new Gson().fromJson(json, new TypeToken<List<NewsNavigateInfo>>(){}.getType());
		String local=SharedPreUtil.getStringShared("localData", this);
		if(!local.equals(""))
		hiddenItems=new Gson().fromJson(local, new TypeToken<List<NewsNavigateInfo>>(){}.getType());
		
		deleteSame();
		adapter = new NewsEditAdapter(this, items);
		currentGrid.setAdapter(adapter);
		currentGrid.setOnItemClickListener(this);
		deleteAdapter = new NewDeletedItem(this, hiddenItems);
		delGrid.setAdapter(deleteAdapter);
		delGrid.setOnItemClickListener(new OnItemClick());
	}
	/**
	 * Matches by id, so a channel found in both lists stays only in the hidden grid.
	 */
	private void deleteSame(){
		List<NewsNavigateInfo> sames=new ArrayList<NewsNavigateInfo>();
		for(NewsNavigateInfo a:items){
			for(NewsNavigateInfo b:hiddenItems){
				if(a.getId().equals(b.getId())){
					sames.add(a);
					break;
				}
				
			}
		}
		items.removeAll(sames);
	}

	class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Restoring a channel appends it to the end of the visible list.
			items.add(hiddenItems.get(position));
			hiddenItems.remove(position);
			adapter.notifyDataSetChanged();
			deleteAdapter.notifyDataSetChanged();
			isEdited=true;
		}
	}
	private void result(){
		Intent tIntent = new Intent();
		// Both branches report RESULT_OK (-1). Only an edited session carries the json extra,
		// which the caller uses to rebuild its tabs.
		if(isEdited){
			String json=new Gson().toJson(hiddenItems);
			tIntent.putExtra("json", json);
			setResult(-1, tIntent);
		}else{
			setResult(-1, tIntent);
		}
		finish();
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.isEditMode()) {
			editnews.setText("编辑");
			adapter.setEditMode(false);
		} else {
			editnews.setText("完成");
			adapter.setEditMode(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first visible channel can never be hidden. Taps on other channels move them only in
		// edit mode.
		if(position==0)
			return;
		if (adapter.isEditMode()) {
			hiddenItems.add(items.get(position));
			items.remove(position);
			adapter.notifyDataSetChanged();
			deleteAdapter.notifyDataSetChanged();
			isEdited=true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves under the key the channel screen reads at startup, so hidden channels persist
		// across launches.
		if (isEdited) {
			String json = new Gson().toJson(hiddenItems);
			SharedPreUtil.setStringShared("localData", json, this);
		}
	}

	@Override
	public void onBackPressed() {
		result();
	}
}
