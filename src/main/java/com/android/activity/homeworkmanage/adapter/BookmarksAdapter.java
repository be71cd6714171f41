/*
 * Backs a grid of bookmarks whose last entry is not a bookmark but a control cell holding the add
 * button and the edit or finish toggle. Every index below count minus one is a real bookmark, and
 * addItem and delItem keep the control entry last by inserting before it and refusing to remove
 * it. An edit flag, flipped only from the control cell, switches bookmark cells between select
 * mode, where tapping the name reports onBookmarksSelect, and delete mode, where a delete button
 * reports onBookmarksDel. A tap on delete does not remove anything here; it only passes the
 * position to the listener.
 */
package com.android.activity.homeworkmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.velsavo.android.R;

import java.util.List;

/**
 * 书签adapter
 */
public class BookmarksAdapter extends BaseAdapter {

    private Context context;
    private List<EduHomeBookInfo> bookmarks;
    private OnBookmarksItemListener mBookmarksItemListener;
    /**
     * True while bookmark cells show delete buttons. It is read by getView and again by the click
     * handlers at tap time, so a cell bound earlier still follows the current mode.
     */
    private boolean isEditMode = false;

    /**
     * The list is kept as passed, so addItem and delItem change the caller's list in place. The
     * listener may be null, and each click handler checks for that.
     */
    public BookmarksAdapter(Context context, List<EduHomeBookInfo> bookmarks, OnBookmarksItemListener mBookmarksItemListener) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.mBookmarksItemListener = mBookmarksItemListener;
    }

    /**
     * A null argument keeps the current list but still triggers a redraw, which is also how the
     * grid picks up in-place changes to the list.
     */
    public void refreshData(List<EduHomeBookInfo> bookmarks) {
        if (bookmarks != null) {
            this.bookmarks = bookmarks;
        }
        notifyDataSetChanged();
    }

    public List<EduHomeBookInfo> getData() {
        return bookmarks;
    }

    /**
     * Accepts only real bookmark positions. With three entries (two bookmarks plus the control
     * entry), positions 0 and 1 pass, while 2, the control entry, is refused, as is any negative
     * index.
     */
    public void delItem(int position) {
        if (bookmarks != null && position >= 0 && position < getCount() - 1) {
            bookmarks.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts just before the control entry: with two bookmarks plus the control entry (size 3),
     * the new item lands at index 2 and the control moves to 3. The list must already hold its
     * control entry, and items with an empty name are ignored.
     */
    public void addItem(EduHomeBookInfo item) {
        if (bookmarks != null && !TextUtils.isEmpty(item.getBookName())) {
            bookmarks.add(getCount() - 1, item);
            notifyDataSetChanged();
        }

    }

    /**
     * This method is private, so edit mode changes only through the edit and finish buttons in the
     * control cell. The redraw rebinds every visible cell for the new mode.
     */
    private void setEditEnable(boolean mode) {
        this.isEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * The control cell is identified only by being last, whatever data that entry holds.
     */
    private boolean isEditItem(int position) {
        return position == getCount() - 1;
    }

    @Override
    public int getCount() {
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @Override
    public EduHomeBookInfo getItem(int position) {
        return bookmarks != null ? bookmarks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and cached only for a new row, and recycled rows reuse the
        // holder from their tag. For that reason every branch below sets each child's visibility
        // explicitly.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.homework_gridview_bookmarks_item, null);

            viewHolder.mItem = (TextView) convertView.findViewById(R.id.tv_item_bookmarks);
            viewHolder.mDel = (ImageButton) convertView.findViewById(R.id.ib_item_del);
            viewHolder.mFlItem = (FrameLayout) convertView.findViewById(R.id.fl_item_bookmarks);
            viewHolder.mAdd = (ImageButton) convertView.findViewById(R.id.ib_item_add);
            viewHolder.mEdit = (ImageButton) convertView.findViewById(R.id.ib_item_edit);
            viewHolder.mEditFinish = (TextView) convertView.findViewById(R.id.tv_item_edit_finish);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Control cell: this hides the bookmark frame and delete button that a recycled bookmark
        // row may have left visible.
        if (isEditItem(position)) {
            viewHolder.mFlItem.setVisibility(View.GONE);
            viewHolder.mDel.setVisibility(View.GONE);

            viewHolder.mAdd.setVisibility(View.VISIBLE);
            viewHolder.mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBookmarksItemListener != null) {
                        mBookmarksItemListener.onBookmarksAdd();
                    }
                }
            });

            // In edit mode the edit button gives way to the finish text, which turns edit mode
            // off.
            if (isEditMode) {
                viewHolder.mEdit.setVisibility(View.GONE);
                viewHolder.mEditFinish.setVisibility(View.VISIBLE);
                viewHolder.mEditFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditEnable(false);
                    }
                });
            } else {
                viewHolder.mEditFinish.setVisibility(View.GONE);
                // Edit is offered only when the count exceeds 1, meaning at least one real
                // bookmark sits before the control entry. With only the control entry there is
                // nothing to edit.
                if (getCount() > 1) {
                    viewHolder.mEdit.setVisibility(View.VISIBLE);
                    viewHolder.mEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setEditEnable(true);
                        }
                    });
                } else {
                    viewHolder.mEdit.setVisibility(View.GONE);
                }
            }
        } else {
            // Bookmark cell: this hides the control-cell widgets that a recycled control row may
            // carry.
            viewHolder.mAdd.setVisibility(View.GONE);
            viewHolder.mEdit.setVisibility(View.GONE);
            viewHolder.mEditFinish.setVisibility(View.GONE);

            viewHolder.mFlItem.setVisibility(View.VISIBLE);

            EduHomeBookInfo bookmark = getItem(position);
            if (bookmark != null) {
                viewHolder.mItem.setText(bookmark.getBookName());

                if (isEditMode) {
                    viewHolder.mDel.setVisibility(View.VISIBLE);
                    // Disabling the name keeps it from responding to taps while delete buttons are
                    // shown.
                    viewHolder.mItem.setEnabled(false);

                    viewHolder.mDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mode is checked again at tap time because a recycled view can
                            // keep this listener after the mode has changed.
                            if (!isEditMode) {
                                return;
                            }

                            if (mBookmarksItemListener != null) {
                                mBookmarksItemListener.onBookmarksDel(position);
                            }
                        }
                    });
                } else {
                    viewHolder.mDel.setVisibility(View.GONE);
                    viewHolder.mItem.setEnabled(true);

                    // The edit-mode branch does not replace this listener, so it stays attached
                    // once edit mode is turned on. The isEditMode check below is what stops a
                    // selection then.
                    viewHolder.mItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBookmarksItemListener == null) {
                                return;
                            }

                            if (isEditMode) {
                                return;
                            }

                            mBookmarksItemListener.onBookmarksSelect(position);
                        }
                    });
                }
            }
        }


        return convertView;
    }

    final private class ViewHolder {

        TextView mItem;
        ImageButton mDel;

        FrameLayout mFlItem;

        ImageButton mAdd;
        ImageButton mEdit;
        TextView mEditFinish;

    }

    /**
     * Callbacks to the host. The positions passed are adapter positions of real bookmarks, and
     * onBookmarksAdd carries no data.
     */
    public interface OnBookmarksItemListener {
        void onBookmarksSelect(int position);

        void onBookmarksDel(int position);

        void onBookmarksAdd();
    }
}
