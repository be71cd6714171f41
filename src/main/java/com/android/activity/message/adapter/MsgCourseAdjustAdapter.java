package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.MsgAppointInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * Lists course-substitution messages, showing only the title and the details link, colored by read
 * state.
 */
public class MsgCourseAdjustAdapter extends ArrayListAdapter<MsgAppointInfo> {

	public MsgCourseAdjustAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder mch = null;

        // An untagged recycled view is inflated again, so the cast below always finds a
        // ViewHolder.
        if (contentView == null || (contentView != null && contentView.getTag() == null) ) {
        	contentView = mContext.getLayoutInflater().inflate(R.layout.message_course_adjust_item,null);

            mch = new ViewHolder();
            
            mch.mContent = (TextView) contentView.findViewById(R.id.tv_course_adjust_message_item_content);
            mch.mSeeInfo = (TextView) contentView.findViewById(R.id.tv_see_info);
            
            contentView.setTag(mch);
        }else {
        	mch = (ViewHolder) contentView.getTag();
        }
        
        MsgAppointInfo mi;
        // An out-of-range position yields null instead of a row.
        try {
        	 mi = mList.get(position);
        }catch(Exception e) {
        	return null;
        }
        
		/* 表示为已读 */
		if("1".equals(mi.getIsRead())) {
			mch.mContent.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			mch.mSeeInfo.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
		} else {
			mch.mContent.setTextColor(mContext.getResources().getColor(R.color.black));
			mch.mSeeInfo.setTextColor(mContext.getResources().getColor(R.color.black));
		}

		mch.mContent.setText(mi.getTitle());
        
		return contentView;
	}

	public final class ViewHolder{
		private TextView mContent;
		private TextView mSeeInfo;
	}
}
