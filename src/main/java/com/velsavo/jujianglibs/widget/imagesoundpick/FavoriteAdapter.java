/*
 * Backs a list view of picked files that can end with an "add" tile, a placeholder FileInfo that
 * is not a real pick. addFavorite inserts real entries ahead of that tile and drops the tile once
 * the limit is reached, and removeFavorite brings it back when a full list loses an entry; isFull
 * relies on this. getView binds either the tile, whose click asks the listener to pick more, or a
 * real file, whose click opens its local copy or downloads it first through loadFileData.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.UrlTools;
import com.example.jujianglibs.R;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
    private List<FileInfo> mInfos = new ArrayList<>();
    /**
     * Maximum number of real picks; a full list holds exactly this many entries and no tile.
     */
    private int mCountLimit = 5;
    private final String FAVORITE_ADD = "favorite_add!@#$%^1351";
    private Context mContext;
    private WeakReference<Activity> mWeakReference;
    private final FileInfo mFavoriteAdd;
    private boolean mAddEnable = true;
    private OnFavoritePickListener mOnFavoritePickListener;

    public interface OnFavoritePickListener {
        void onFavoritePick();

        void onFavoriteDelete();
    }

    public FavoriteAdapter(Context context, boolean addEnable) {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here.
        mWeakReference = new WeakReference<>((Activity) context);
        mContext = mWeakReference.get();
        mAddEnable = addEnable;
        mFavoriteAdd = new FileInfo();
        mFavoriteAdd.setName(FAVORITE_ADD);
        // With adding enabled the list starts as just the tile, so getCount() is 1 while
        // getFavorites() is empty.
        if (mAddEnable) {
            mInfos.add(mFavoriteAdd);
        }
    }

    public void setOnFavoritePickListener(OnFavoritePickListener onFavoritePickListener) {
        mOnFavoritePickListener = onFavoritePickListener;
    }

    public void setCountLimit(int count) {
        this.mCountLimit = count;
        notifyDataSetChanged();
    }

    /**
     * get current favorites that user picked.
     */
    public List<FileInfo> getFavorites() {
        // Works on a copy, so taking out the tile leaves the adapter's own list untouched.
        List<FileInfo> infos = new ArrayList<>(mInfos);
        if (mAddEnable) {
            infos.remove(mFavoriteAdd);
        }
        return infos;
    }

    public void removeFavorite(int position) {
        if (mAddEnable) {
            // Full means the tile was removed earlier, so after removing the entry the tile is
            // appended again at the end.
            if (isFull()) {
                mInfos.remove(position);
                mInfos.add(mFavoriteAdd);
            } else if (getCount() - 1 > 0) {
                mInfos.remove(position);
            }
        } else {
            mInfos.remove(position);
        }
        // One remaining entry, such as only the tile, invalidates the data set; otherwise the view
        // is just refreshed.
        if (getCount() == 1) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
        // The listener is told on every call, including the case above where nothing was removed.
        if (mOnFavoritePickListener != null) {
            mOnFavoritePickListener.onFavoriteDelete();
        }
    }

    public void removeAllFavorites() {
        mInfos.clear();
        if (mAddEnable) {
            mInfos.add(mFavoriteAdd);
        }
        notifyDataSetInvalidated();
    }

    /**
     * add favorite that user picked.
     */
    public void addFavorite(FileInfo info) {
        if (!isFull()) {
            if (mAddEnable) {
                // Each branch inserts at count minus one (0 for one entry, 1 for two), so a new
                // pick lands just before the last entry, the tile.
                if (getCount() == 1) {
                    mInfos.add(0, info);
                } else if (getCount() == 2) {
                    mInfos.add(1, info);
                } else {
                    mInfos.add(getCount() - 1, info);
                }
                // Example with limit 5: adding the fifth pick gives six entries, 6 - 1 == 5, so
                // the tile is removed and isFull becomes true.
                if (getCount() - 1 == mCountLimit && mInfos.contains(mFavoriteAdd)) {
                    mInfos.remove(mFavoriteAdd);
                }
            } else {
                mInfos.add(info);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * get remain size for favorites.
     */
    public int getRemainSize() {
        // Example: limit 5 with two real picks returns 3; a full list returns 0.
        return isFull() ? 0 : mCountLimit - getFavorites().size();
    }

    /**
     * if favorites is full or not.
     */
    private boolean isFull() {
        if (mAddEnable) {
            // With the tile enabled, full needs both the count at the limit and the tile gone,
            // since a list of that size still holding the tile has one pick fewer.
            return getCount() == mCountLimit && !mInfos.contains(mFavoriteAdd) ? true : false;
        }
        return getCount() == mCountLimit ? true : false;
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();

    }

    @Override
    public FileInfo getItem(int position) {
        return mInfos == null ? null : mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled through the ViewHolder tag, so each branch below resets visibility,
        // background and click handlers left from an earlier binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.favorite_horizontal_list_item, null);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_attach_item);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.mRemove = (ImageView) convertView.findViewById(R.id.favorite_pick_remove);
            holder.mName = (TextView) convertView.findViewById(R.id.text_item_name);
            holder.mSize = (TextView) convertView.findViewById(R.id.text_item_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FileInfo info = getItem(position);
        if (info != null) {
            if (mFavoriteAdd.equals(info)) {
                holder.mName.setVisibility(View.GONE);
                holder.mSize.setVisibility(View.GONE);
                holder.mRemove.setVisibility(View.GONE);
                holder.mIcon.setImageDrawable(null);
                holder.mRlItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_picture));
                // A click on the tile only notifies the listener; the adapter adds nothing itself.
                holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFavoritePickListener != null) {
                            mOnFavoritePickListener.onFavoritePick();
                        }
                    }
                });

            } else {
                holder.mIcon.setImageDrawable(FileUtils.getAttachDrawable(info.getExt(), mContext));
                holder.mRlItem.setBackgroundDrawable(null);
                StringBuffer name = new StringBuffer();
                // The display name is the name, a dot, then the extension, so "report" and "pdf"
                // give "report.pdf".
                name.append(info.getName()).append(".").append(info.getExt());
                holder.mName.setText(name.toString());
                holder.mSize.setText(info.getSize());
                holder.mName.setVisibility(View.VISIBLE);
                holder.mSize.setVisibility(View.VISIBLE);
                holder.mRemove.setVisibility(View.VISIBLE);

                holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a local path the file is fetched from its URL first and opened
                        // only once the download succeeds.
                        if(TextUtils.isEmpty(info.getLocalPath())) {
                            loadFileData(info.getUrl());
                        } else {
                            FileUtils.openFile(mWeakReference.get(), info.getLocalPath());
                        }
                    }
                });

                holder.mRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFavorite(position);
                    }
                });

            }
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout mRlItem;
        ImageView mIcon, mRemove;
        TextView mName, mSize;
    }

    private void loadFileData(String url) {
        final CacheUtil chacheUtil = new CacheUtil();
        // The URL is expanded by UrlTools.getCommpleteAddress before the download; on success the
        // callback's msg is taken as the local file path to open, otherwise a short toast reports
        // the failure.
        chacheUtil.getPath(HttpConfig.getDefault(), mWeakReference.get(), UrlTools.getCommpleteAddress(url), new DownloaderCallback() {
            @Override
            public void isSuccess(boolean isSuccess, String msg) {
                if (isSuccess) {// 文件数据更新
                    FileUtils.openFile(mWeakReference.get(), msg);
                } else {
                    Toast.makeText(mWeakReference.get(), "文件打开失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
