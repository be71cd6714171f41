/*
 * Binds a list of MeetingBean rows into swipeable list items, reusing inflated rows through a
 * ViewHolder stored in each row's tag. getView turns each meeting's full timestamps into a date
 * and clock times, picks a status label, and wires a delete button that reports the tapped meeting
 * to the Callback given to setCallback. The swipe-to-delete panel opens only while the MeetingType
 * is SEND, and setMeetingType changes that for later getView calls. The adapter keeps the caller's
 * list itself, so changes to that list show once the list view refreshes.
 */
package com.android.activity.meeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.meeting.bean.MeetingBean;
import com.android.activity.meeting.enums.MeetingType;
import com.daimajia.swipe.SwipeLayout;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DateUtil;

import java.util.List;

public class MeetingListAdapter extends BaseAdapter {

    private Activity mActivity;
    private Context mContext;
    private MeetingType mType;
    private List<MeetingBean> mList;
    private Callback mCallback;

    @Override
    public long getItemId(int i) {
        // Uses the row position as the id, so an id follows the position and not the meeting.
        return i;
    }

    public interface Callback {
        void onDelete(MeetingBean bean);
    }

    public MeetingListAdapter(Activity activity, MeetingType type, List<MeetingBean> list) {
        mActivity = activity;
        // The application context is what getView inflates rows with.
        mContext = mActivity.getApplicationContext();
        mType = type;
        mList = list;
    }

    public void setMeetingType(MeetingType type) {
        mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MeetingBean getItem(int i) {
        // Returns null when no list was given; otherwise the position must lie inside the list.
        return mList == null ? null : mList.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_list_item, null);
            viewHolder.mSwipeLayout = (SwipeLayout) convertView.findViewById(R.id.slyt_item);
            // PullOut slides the delete panel in from the right edge as the row is dragged left.
            viewHolder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.mSwipeLayout.findViewById(R.id.llyt_delete));
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvCountDown = (TextView) convertView.findViewById(R.id.tv_count_down);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.mTvJoin = (TextView) convertView.findViewById(R.id.tv_join);
            viewHolder.mTvTopic = (TextView) convertView.findViewById(R.id.tv_topic);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled row now shows another
        // position; the item is fetched again at click time, so the callback gets whatever meeting
        // sits at that position then.
        viewHolder.mSwipeLayout.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeetingBean meeting = getItem(position);
                // Nothing happens if no callback is set or the list is null.
                if (mCallback != null && meeting != null) {
                    mCallback.onDelete(meeting);
                }
            }
        });

        // Set on every bind, not just at inflation, so a recycled row does not keep the swipe
        // state it had before.
        if (mType == MeetingType.SEND) {
            viewHolder.mSwipeLayout.setRightSwipeEnabled(true);
        } else {
            viewHolder.mSwipeLayout.setRightSwipeEnabled(false);
        }

        MeetingBean meetingBean = getItem(position);
        if (meetingBean != null) {
            // Each source string is parsed as yyyy-MM-dd HH:mm:ss; the day comes from meetingDate
            // and the clock parts from beginTime and endTime, so a begin time ending in 09:30:00
            // becomes the meeting's day followed by 09:30.
            String date = DateUtil.stringToString(meetingBean.getMeetingDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            String startTime = DateUtil.stringToString(meetingBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String endTime = DateUtil.stringToString(meetingBean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            // Both ends take the meeting date, so start and end are shown on the same day.
            String startDateTime = date + " " + startTime;
            String endDateTime = date + " " + endTime;
            
            viewHolder.mTvTitle.setText(meetingBean.getMeetingTitle());
            // The status codes are MeetingBean's constants: draft and cancelled get fixed labels,
            // and a released meeting gets a countdown computed from its start and end.
            if (MeetingBean.STATUS_DRAFT.equals(meetingBean.getStatus())) {
                viewHolder.mTvCountDown.setText("草稿");
            } else if (MeetingBean.STATUS_RELEASE.equals(meetingBean.getStatus())) {
                viewHolder.mTvCountDown.setText(DateUtil.getMeetingCountDown(startDateTime, endDateTime));
            } else if (MeetingBean.STATUS_CANCEl.equals(meetingBean.getStatus())) {
                viewHolder.mTvCountDown.setText("已取消");
            }
            viewHolder.mTvTime.setText(startDateTime + " 至 " + endDateTime);
            // A null or empty address or topic becomes an empty string, which clears text left
            // from a recycled row.
            viewHolder.mTvAddress.setText(!TextUtils.isEmpty(meetingBean.getMeetingAddr()) ? meetingBean.getMeetingAddr() : "");
            viewHolder.mTvJoin.setText(meetingBean.getMeetingObj());
            viewHolder.mTvTopic.setText(!TextUtils.isEmpty(meetingBean.getMeetingContent()) ? meetingBean.getMeetingContent() : "");
        }

        return convertView;
    }

    /**
     * The callback only receives the meeting; removing it from the list and refreshing is up to
     * the caller.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Holds the child views of one inflated row so rebinding does not look them up again.
     */
    private class ViewHolder {
        SwipeLayout mSwipeLayout;
        TextView mTvTitle;
        TextView mTvCountDown;
        TextView mTvTime;
        TextView mTvAddress;
        TextView mTvJoin;
        TextView mTvTopic;
    }
}
