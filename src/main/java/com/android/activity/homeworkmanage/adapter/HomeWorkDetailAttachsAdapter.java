/*
 * Lists homework attachments, each row showing an icon chosen from the file extension, the file
 * name and its size, and opens the attachment on tap. A tap on an image gathers the URLs of every
 * image attachment in list order and starts the picture preview at the tapped image's place in
 * that list. Any other file is passed to CacheUtil, and the local path it reports is opened with
 * FileUtils.openFile, with a toast on failure. The activity is held only through a weak reference,
 * which the inflater, the icon lookup, the preview intent and the download callback each read when
 * they run.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailAttachsAdapter extends BaseAdapter {

    private List<FileInfo> mList;
    /**
     * Held weakly so that neither the adapter nor a pending download callback keeps the activity
     * alive on its own. Each use reads it fresh.
     */
    private WeakReference<Activity> mWeakReference;

    /**
     * The context must be an Activity; anything else fails the cast here.
     */
    public HomeWorkDetailAttachsAdapter(Context context, List<FileInfo> list) {
        this.mList = list;
        this.mWeakReference = new WeakReference<>((Activity) context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.homework_detail_attachs_item, parent, false);
            holder = new ViewHolder();
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.ll_homework_file_item);
            holder.mFileIcon = (ImageView) convertView.findViewById(R.id.iv_homework_file_icon);
            holder.mFileName = (TextView) convertView.findViewById(R.id.tv_homework_file_name);
            holder.mFileSize = (TextView) convertView.findViewById(R.id.tv_homework_file_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FileInfo item = getItem(position);
        // Items with no URL get no icon, text or click listener, since there is nothing to open.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return convertView;
        }

        holder.mFileIcon.setImageDrawable(FileUtils.getAttachDrawable(item.getExt(), mWeakReference.get()));
        holder.mFileName.setText(item.getName());
        holder.mFileSize.setText(item.getSize());
        // The listener stores only the row position and looks the item up again when tapped.
        holder.mItem.setOnClickListener(new OnFileOpenListener(position));

        return convertView;
    }

    /**
     * 下载文件打开文件
     *
     * @param url 文件url
     */
    private void loadFileData(final String url) {
        // CacheUtil is given the default HttpConfig and the URL, and its callback reports a
        // success flag and a local path. On success that path is opened; on failure a toast is
        // shown.
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.getPath(HttpConfig.getDefault(), mWeakReference.get(), url, new DownloaderCallback() {
            @Override
            public void isSuccess(boolean isSucess, String path) {
                if (isSucess) {
                    FileUtils.openFile(mWeakReference.get(), path);
                } else {
                    Tools.showToast("文件打开失败", mWeakReference.get());
                }
            }
        });
    }

    final class ViewHolder {
        LinearLayout mItem;
        //文件名
        TextView mFileName;
        //文件大小
        TextView mFileSize;
        //文件图标
        ImageView mFileIcon;
    }

    //打开文件点击事件
    private class OnFileOpenListener implements View.OnClickListener {

        int position;

        public OnFileOpenListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up again on tap, so it reflects the list as it is at that moment.
            FileInfo fileInfo = getItem(position);
            if (mList == null || fileInfo == null) {
                return;
            }

            if (Tools.isImage(fileInfo.getExt())) {
                // Only image attachments are collected, in list order, so the preview pages
                // through images alone.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    FileInfo item = getItem(i);
                    if (item != null && Tools.isImage(item.getExt())) {
                        urls.add(item.getUrl());
                    }
                }

                // This is an index within the image-only list, not the adapter position. For
                // attachments [a.jpg, b.pdf, c.png], tapping c.png gives urls [a, c] and index 1.
                // If two images share a URL, indexOf returns the first one.
                int position = urls.indexOf(fileInfo.getUrl());

                Intent intent = new Intent(mWeakReference.get(), PicturePreviewActivity.class);
                intent.putExtra("position", position);
                // The preview receives the URL list as a JSON array string under return_data and
                // the start index under position.
                intent.putExtra("return_data", new Gson().toJson(urls));
                mWeakReference.get().startActivity(intent);
            } else {
                loadFileData(fileInfo.getUrl());
            }
        }
    }
}
