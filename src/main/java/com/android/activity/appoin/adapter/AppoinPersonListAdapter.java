/*
 * Shows appointment recipients as swipeable rows that can be searched by name or by simple
 * spelling, with the matched keyword coloured in the name. At first the rows come from the
 * caller's own list, while a private copy made at construction is the source that every filter run
 * reads. After a filter run, the shown list is replaced by that run's sorted result. A click on a
 * row's delete area only passes the position and person to the registered listener; removing the
 * row takes a separate deleteItem call, which updates both lists.
 */
package com.android.activity.appoin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.activity.appoin.model.SendInfo;
import com.android.org.pingyin.AppoinSendInfoPinyinComparator;
import com.android.util.Tools;
import com.android.widget.CustomSwipeListView;
import com.android.widget.SwipeItemView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppoinPersonListAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	private List<SendInfo> mList;
	/**
	 * Filter source: a copy of the constructor's list, kept in step with the rows by deleteItem.
	 */
	private List<SendInfo> mUnfilteredData;
	private LayoutInflater mInflater;
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	/**
	 * Null means no highlighting; showName depends on this to fall back to the plain name.
	 */
	private String mKeyWords;
	private MyFilter myFilter;
	private AppoinSendInfoPinyinComparator mComparator = new AppoinSendInfoPinyinComparator();
	private OnPersonDeleteListener mDeleteListener;
	/**
	 * The one row currently slid open, so that opening another row can close it first.
	 */
	private SwipeItemView mLastSlideViewWithStatusOn;
	
	public interface OnPersonDeleteListener {
		public void onPersonDelete(int position, SendInfo person);
	}
	
	private DisplayImageOptions mDefaultOptions;

	public AppoinPersonListAdapter(Context context, List<SendInfo> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		// A separate copy, so removing from or replacing mList leaves the filter source unchanged.
		mUnfilteredData = new ArrayList<SendInfo>(list);
		mContext = context;
		mDefaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(DEFAULT_ICON).cacheOnDisc(true)
				.cacheInMemory(true).showImageOnFail(DEFAULT_ICON).build();
	}
	
	public void setOnPersonDeleteListener(OnPersonDeleteListener listener) {
		mDeleteListener = listener;
	}

	/**
	 * Changes only the highlighting; which rows are shown changes only through the filter.
	 */
	public void showKeyWordsColor(CharSequence charSequence) {
		if (TextUtils.isEmpty(charSequence)) {
			mKeyWords = null;
		} else {
			mKeyWords = charSequence.toString();
		}
		this.notifyDataSetChanged();
	}
	
	public void deleteItem(int position) {
		if (mList == null || position < 0 || position >= getCount())
			return;
		
		// This loop must run before mList.remove(position), because it reads getItem(position).
		// Only the first entry with an equal toUserId is removed, and an entry whose comparison
		// throws is skipped.
		Iterator<SendInfo> iter = mUnfilteredData.iterator();
		while(iter.hasNext()) {
			SendInfo person = iter.next();
			try {
				if (person.getToUserId().equals(getItem(position).getToUserId())) {
					iter.remove();
					break;
				}
			} catch (Exception e) {
				continue;
			}
		}
		// Until the first filter run, mList is the caller's list, so this also removes the person
		// from it.
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SendInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views are always SwipeItemView, because only this method creates them.
		SwipeItemView contentView = (SwipeItemView) convertView;
		if (contentView == null) {
			View view=mInflater.inflate(R.layout.appoin_details_person_list_item, null);
			contentView=new SwipeItemView(mContext);
			contentView.setContentView(view);
			holder = new ViewHolder(contentView);
			contentView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
				@Override
				public void onSlide(View view, int status) {
					// Keeps at most one row open: a row sliding closes the previously opened one.
					if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
						mLastSlideViewWithStatusOn.shrink();
					}
					
					// 2: 侧滑已展开
					if (status == 2) {
						mLastSlideViewWithStatusOn = (SwipeItemView) view;
					}
				}
				
			});
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		final SendInfo item = mList.get(position);
		
		// A null item leaves the recycled view showing its earlier content.
		if (item != null) {
			contentView.setSlideEnable(item.getStatus() < 3);	// 状态小于3时允许侧滑删除
			
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(Tools.getCommpleteAddress(item.getPhoto())), holder.mCivPhoto, mDefaultOptions);
			showName(item, holder.mTvName);
			holder.mTvGroup.setText(item.getClassName());
			if (TextUtils.isEmpty(item.getReason())) {
				holder.mTvReason.setVisibility(View.GONE);
			} else {
				holder.mTvReason.setVisibility(View.VISIBLE);
				StringBuffer stringBuffer = new StringBuffer();
				// The label depends on status. For example, status 6 with causeFailedUser "2"
				// gives the other-party-cancelled label. Status 6 with any value other than "1" or
				// "2" shows the bare reason.
				if (item.getStatus() == 5) {
					stringBuffer.append("拒绝的原因:");
				} else if (item.getStatus() == 6) {
					if ("1".equals(item.getCauseFailedUser())) {
						stringBuffer.append("我取消的原因:");
					} else if ("2".equals(item.getCauseFailedUser())) {
						stringBuffer.append("对方取消的原因:");
					}
				} else {
					stringBuffer.append("原因:");
				}
				stringBuffer.append(item.getReason());
				holder.mTvReason.setText(stringBuffer.toString());
			}
			
			
			// Each bind of a non-null item closes the list's focused row.
			if (CustomSwipeListView.mFocusedItemView != null) {
				CustomSwipeListView.mFocusedItemView.shrink();
			}
			
			// Set again on every bind, so the click carries this position and item, not those of
			// the row the view was first built for.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mDeleteListener != null)
						mDeleteListener.onPersonDelete(position, item);
				}
			});
		}
		return contentView;
	}

	/**
	 * 显示联系人姓名，若是关键字搜索则高亮显示
	 * @param contactInfo
	 * @param tvName
	 */
	private void showName(SendInfo contactInfo, TextView tvName) {
		// The keyword is searched in the name first, then in the simple spelling, and that index
		// is applied to the name. With no keyword, indexOf(null) throws and the catch shows the
		// plain name. If neither string contains the keyword, start stays -1, setSpan throws, and
		// the name is again shown plain.
		String name = contactInfo.getToName();
		String on = contactInfo.getSimpleSpelling();
		int start;
		try {
			start = name.indexOf(mKeyWords);
			if (start == -1)
				start = on.indexOf(mKeyWords.toUpperCase());
			SpannableString spannableString = new SpannableString(name);  
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), start, start + mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			tvName.setText(spannableString); 
		} catch (Exception e) {
			tvName.setText(name);
		}
	}

	/**
	 * Looked up through the SwipeItemView wrapper, which holds the inflated layout as its content.
	 */
	private class ViewHolder {
		private CircleImageView mCivPhoto;
		private TextView mTvName;
		private TextView mTvGroup;
		private TextView mTvReason;
		private ViewGroup deleteHolder;
		ViewHolder(View contentView) {
			mCivPhoto = (CircleImageView)contentView.findViewById(R.id.appoin_details_person_list_photo);
			mTvName = (TextView)contentView.findViewById(R.id.appoin_details_person_list_name);
			mTvGroup = (TextView)contentView.findViewById(R.id.appoin_details_person_list_group);
			mTvReason = (TextView)contentView.findViewById(R.id.appoin_details_person_list_reason);
			deleteHolder = (ViewGroup) contentView.findViewById(R.id.holder);
		}
	}
	
	@Override
	public Filter getFilter() {
		// One filter is created lazily and reused for every search.
		if (myFilter == null) {
			myFilter = new MyFilter();
		}
		return myFilter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (mUnfilteredData == null)
				return null;
			if (constraint == null || constraint.length() == 0) {
				List<SendInfo> list = new ArrayList<SendInfo>(mUnfilteredData);
				results.values = list;
				results.count = list.size();
			} else {
				String keyWord = constraint.toString();
				
				ArrayList<SendInfo> filter = new ArrayList<SendInfo>();
				// For example, keyword "zs" keeps a person whose simple spelling contains "ZS",
				// even if the name lacks "zs".
				for (SendInfo student : mUnfilteredData) {
					String name = student.getToName();
					String spelling = student.getSimpleSpelling();
					if (name.indexOf(keyWord) != -1 || spelling.indexOf(keyWord.toUpperCase()) != -1) {
						filter.add(student);
					}
				}
				
				results.values = filter;
				results.count = filter.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results == null)
				return;
			// results中得到的值就是调用performFiltering方法后输入的filter对象
			// 将过滤的结果反应在view上
			mList = (List<SendInfo>) results.values;
			// Each published result is sorted with the pinyin comparator, so row order can differ
			// from the constructor's order only after a filter has run.
			Collections.sort(mList, mComparator);
			// A result with no matches invalidates the data set instead of merely reporting a
			// change.
			if (results.count > 0) {
				// 如果有过滤效果重新绘制如下
				notifyDataSetChanged();
			} else {
				// 无过滤结果
				notifyDataSetInvalidated();
			}
		}

	}

}
