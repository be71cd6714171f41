/*
 * Feeds a swipe-menu RecyclerView with a mixed list of resource entries, in which an entry with an
 * empty type becomes a section title row and any other entry becomes a file row. getItemViewType
 * picks the kind, onCreateContentView inflates the matching layout and onBindViewHolder dispatches
 * to setTitleView or setHolderView. The title whose original name is "title1" shows the
 * network-file label; other titles show the local-file label and an add button that opens a system
 * file picker from the host activity. File rows pick an icon from the type suffix, show a size or
 * a view button depending on uiType, open the file from its URL or local path, and pass row taps
 * to an optional listener.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.activity.newnotice.classnotice.model.ResourceInfo;
import com.android.util.DocumentViewHoler;
import com.android.util.OpenFileUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class NearbyCollectionAdapter extends SwipeMenuAdapter<DocumentViewHoler> {

	/**
	 * 1 显示文件大小；其他显示查看按钮
	 */
	private int uiType;
	private Activity mContext;
	private final LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, and the adapter keeps that
	 * reference, so the caller's changes appear on the next bind.
	 */
	private ArrayList<ResourceInfo> resInfo = new ArrayList<ResourceInfo>();
	
	/**
	 * View type codes returned by getItemViewType and handled in onBindViewHolder.
	 */
	public static final int TITLE_TYPE = 1;
	public static final int CONTENT_TYPE = 2;
	/**
	 * Asks the system for any openable file type; the host activity receives the pick under
	 * request code 10001.
	 */
	private View.OnClickListener addLocFileOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivityForResult(intent, 10001);
		}
	};
	private OnItemClickListener mOnItemClickListener;
	public NearbyCollectionAdapter(Activity mContext, ArrayList<ResourceInfo> lists, int uiType) {
		this.mContext = mContext;
		this.resInfo = lists;
		this.uiType = uiType;

		// The inflater is taken once from the activity and reused for every row.
		inflater = this.mContext.getLayoutInflater();
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
	
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return resInfo == null ? 0 : resInfo.size();
	}

	@Override
	public long getItemId(int position) {
		// IDs are plain positions, so an item's ID changes when entries before it are inserted or
		// removed.
		return position;
	}

	
	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		// Any type other than TITLE_TYPE gets the file-row layout.
		if (viewType != TITLE_TYPE) {
			return inflater.inflate(R.layout.nearbycollection_item, parent, false);
		}else{
			return inflater.inflate(R.layout.item_mine_document_title, parent, false);
		}
	}

	@Override
	public DocumentViewHoler onCompatCreateViewHolder(View realContentView, int viewType) {
		return new DocumentViewHoler(realContentView);
	}

	@Override
	public void onBindViewHolder(DocumentViewHoler holder, int position) {
		int viewType = getItemViewType(position);
		switch(viewType){
		case TITLE_TYPE:
			setTitleView(holder, position);
			break;
		case CONTENT_TYPE:
			setHolderView(holder, position);
			break;
		}
	}
	 /**
	  * TextUtils.isEmpty treats null and "" alike, so either one makes a title row.
	  */
	 @Override
	 public int getItemViewType(int position) {
		 // 没有文件类型的条目作为标题
	     if(TextUtils.isEmpty(resInfo.get(position).getType())){
	    	 return TITLE_TYPE;
	     }else{
	    	 return CONTENT_TYPE;
	     }
	 }
	private void setTitleView(final DocumentViewHoler titleHolder,final int position) {
		// Consuming every touch on the title and asking parent views not to intercept keeps
		// parents such as the swiping list from taking over the gesture.
		titleHolder.rlTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	titleHolder.rlTitle.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
		// Only the original name "title1" marks the network section; every other title is the
		// local section, which also shows the add button and the empty view.
		if("title1".equals(resInfo.get(position).getOriginalName())){
			titleHolder.tvTitle.setText(R.string.netfile_label);
			titleHolder.tvAddLocFile.setVisibility(View.GONE);
			titleHolder.emptyView.setVisibility(View.GONE);
		}else{
			titleHolder.tvTitle.setText(R.string.locfile_label);
			titleHolder.tvAddLocFile.setVisibility(View.VISIBLE);
			titleHolder.emptyView.setVisibility(View.VISIBLE);
			titleHolder.tvAddLocFile.setOnClickListener(addLocFileOnClickListener);
		}
	}
	private void setHolderView(final DocumentViewHoler holder, final int position) {
		final ResourceInfo info = resInfo.get(position);
		final String name = info.getOriginalName();
		holder.tvName.setText(name);

		if (uiType == 1) {
			holder.tvSize.setVisibility(View.VISIBLE);
			holder.tvSize.setText(info.getSize());
		} else {
			holder.tvWatch.setVisibility(View.VISIBLE);
		}

		// Title rows never reach this method, so the type is non-empty here. Matching uses
		// endsWith, e.g. "docx" hits the Word check and "pptx" the slides check, while an unlisted
		// type such as "png" falls through to the picture icon.
		String suffix = info.getType();
		if (suffix.endsWith("doc") || suffix.endsWith("docx")) {
			holder.vPic.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_noticeword));
		} else if (suffix.endsWith("xls") || suffix.endsWith("xlsx")) {
			holder.vPic.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_noticeexc));
		} else if (suffix.endsWith("ppt") || suffix.endsWith("pptx")) {
			holder.vPic.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_noticeppt));
		} else {
			holder.vPic.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_noticepic));
		}
		
		// Entries flagged as needing upload open from their local path; all others open from their
		// URL.
		holder.tvWatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!info.isNeedUpLoad()){
					OpenFileUtils.openNetFile(mContext, info.getUrl());
				}else{
					OpenFileUtils.openLocFile(mContext,info.getLocalPath());
				}
				
			}
		});
        // Reports the position captured when the row was bound; taps do nothing while no listener
        // is set.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
	}

}
