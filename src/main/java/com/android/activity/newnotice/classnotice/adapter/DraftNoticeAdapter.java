/*
 * Shows a list of draft notices in a ListView-style adapter. Each row has a level badge, a reply
 * type, a time, a title and a comma-joined list of recipient names. A map from row position to a
 * checked flag backs a selection mode: setChoose shows or hides the radio buttons, setPosition
 * flips one row and setAllChoose sets every row. Each of these calls notifyDataSetChanged so
 * getView redraws from the map. setList replaces the list and rebuilds the map with false at every
 * index of the new list.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.DraftListData;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class DraftNoticeAdapter extends BaseAdapter {

	/**
	 * When true, getView shows each row's radio button and sets it from oneChoose; when false the
	 * button is hidden.
	 */
	public boolean ischoose = false;
	/**
	 * Keyed by row position; the constructor leaves it empty, and entries come from setList,
	 * setAllChoose or setPosition. Choose-mode getView and setPosition unbox get(position), so
	 * each shown row needs an entry first.
	 */
	Map<Integer,Boolean> oneChoose = new HashMap<Integer,Boolean>();
	private ArrayList<DraftListData> mDraftList = new ArrayList<DraftListData>();
	private Activity mContext;

	public DraftNoticeAdapter(Activity mContext,ArrayList<DraftListData> mDraftList) {
		this.mContext = mContext;
		this.mDraftList=mDraftList;
		
	}
	
	public void setList(ArrayList<DraftListData> list){
		Map<Integer,Boolean> map = new HashMap<Integer,Boolean>();
		// A null list counts as size 0, which leaves the new map empty.
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			map.put(i, false);
		}
		this.mDraftList = list;
		this.oneChoose = map;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Returns the field itself, so callers see later toggles and can change the selection
	 * directly.
	 */
	public Map<Integer,Boolean> getPosition(){
		
		return oneChoose;
	}
	
	@Override
	public int getCount() {
		return mDraftList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setPosition(int position) {
		// Flips the stored flag, e.g. false becomes true and true becomes false.
		if (!oneChoose.get(position)) {
			oneChoose.put(position, true);
		} else {
			oneChoose.put(position, false);
		}
		notifyDataSetChanged();

	}
	
	
	public void setChoose(boolean choose){
		this.ischoose = choose;
		notifyDataSetChanged();
	}

	public void setAllChoose(boolean checked) {
		// Covers indices 0 through getCount()-1, adding entries where none exist yet.
		for (int i = 0; i < this.getCount(); i++) {
			if (checked) {
				oneChoose.put(i, true);
			} else {
				oneChoose.put(i, false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		DraftHolder holder;
		// A recycled row without a holder tag is inflated again instead of reused.
		if ((converView == null) || (converView.getTag() == null)) {
			holder = new DraftHolder();
			converView = mContext.getLayoutInflater().inflate(R.layout.draftnotice_item, null);
			holder.draftLevel = (TextView) converView.findViewById(R.id.tv_draft_level);
			holder.draftTitle = (TextView) converView.findViewById(R.id.tv_draft_title);
			holder.draftName = (TextView) converView.findViewById(R.id.tv_draft_name);
			holder.draftTime = (TextView) converView.findViewById(R.id.tv_draft_time);
			holder.isReply  =(TextView) converView.findViewById(R.id.tv_draft_type);
			holder.rbChoose = (RadioButton) converView.findViewById(R.id.draftitem_classchoose);
			converView.setTag(holder);
		}else{
			holder = (DraftHolder) converView.getTag();
		}
		
		final DraftListData draftdata;
		try {
			draftdata = mDraftList.get(position);
		} catch (Exception e) {
			return null;
		}
		
		if(ischoose){
			holder.rbChoose.setVisibility(View.VISIBLE);
			holder.rbChoose.setChecked(oneChoose.get(position));
		}else{
			holder.rbChoose.setVisibility(View.GONE);
		}
		
		// Importance codes "1", "2" and "3" give the normal, important and urgent labels on blue,
		// yellow and orange round backgrounds; other values change nothing here.
		if("1".equals(draftdata.getImportant())){
			holder.draftLevel.setText("普通");
			holder.draftLevel.setBackgroundResource(R.drawable.icon_round_blue);
		}else if("2".equals(draftdata.getImportant())){
			holder.draftLevel.setText("重要");
			holder.draftLevel.setBackgroundResource(R.drawable.icon_round_yellow);
		}else if("3".equals(draftdata.getImportant())){
			holder.draftLevel.setText("紧急");
			holder.draftLevel.setBackgroundResource(R.drawable.icon_round_orange);
		}
		
		// "1" gives the text-reply label and "0" the no-reply label.
		if("1".equals(draftdata.getNeedReply())){
			holder.isReply.setText("文本回复");
		}else if("0".equals(draftdata.getNeedReply())){
			holder.isReply.setText("无需回复");
		}
		
		holder.draftTime.setText(draftdata.getNoticeTimeStr());
		holder.draftTitle.setText(draftdata.getTitle());
		
		String drawee = "";
		
		// Joins recipient names with commas and no spaces, e.g. names A, B, C give "A,B,C"; an
		// empty recipient list leaves "".
		for (int i = 0; i < draftdata.getInfoObject().size(); i++) {
			if(drawee.equals("")){
				drawee  = draftdata.getInfoObject().get(i).getObjectName();
			}else{
				drawee = drawee + ","+ draftdata.getInfoObject().get(i).getObjectName();
			}
		}
		
		holder.draftName.setText(drawee);
		
		return converView;
	}

	/**
	 * Caches the row's child views in the row tag, so recycled rows skip findViewById.
	 */
	private final class DraftHolder {
		private TextView draftLevel;
		private TextView isReply;
		private TextView draftTitle;
		private TextView draftName;
		private TextView draftTime;
		private RadioButton rbChoose;
	}

}
