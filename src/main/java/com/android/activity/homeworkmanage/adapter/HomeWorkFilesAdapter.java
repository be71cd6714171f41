/*
 * Lists shared homework files, each row showing an icon chosen from the extension and the name
 * joined to its extension, and opens the file on tap. A tap on an image collects every image
 * entry's URL in list order and starts the picture preview at the tapped image's index within
 * those images. Other files are passed to CacheUtil, and the path it reports is opened through
 * FileUtils.openFile, with a toast when it reports failure. The activity is reached only through a
 * weak reference, read again at each use by the inflater, icon lookup, intent and download
 * callback.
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

public class HomeWorkFilesAdapter extends BaseAdapter {

    private List<FileInfo> mList;
    /**
     * A weak reference, so this adapter and its download callbacks do not by themselves keep the
     * activity from being collected.
     */
    private WeakReference<Activity> mWeakReference;

    /**
     * Throws ClassCastException unless the context is an Activity.
     */
    public HomeWorkFilesAdapter(Context context, List<FileInfo> list) {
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
            convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.homework_share_file_list_item, parent, false);
            holder = new ViewHolder();
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.ll_homework_file_item);
            holder.mFileIcon = (ImageView) convertView.findViewById(R.id.iv_homework_file_icon);
            holder.mFileName = (TextView) convertView.findViewById(R.id.tv_homework_file_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //url为空时不绑定数据
        FileInfo item = getItem(position);
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return convertView;
        }

        holder.mFileIcon.setImageDrawable(FileUtils.getAttachDrawable(item.getExt(), mWeakReference.get()));
        StringBuffer buff = new StringBuffer();
        // Name and extension are joined with a dot, so name "notes" and ext "pdf" display as
        // "notes.pdf".
        buff.append(item.getName()).append(".").append(item.getExt());
        holder.mFileName.setText(buff.toString());
        // Only the position is captured, and the listener fetches the item again when tapped.
        holder.mItem.setOnClickListener(new OnFileOpenListener(position));

        return convertView;
    }

    /**
     * 下载文件打开文件
     *
     * @param url 文件url
     */
    private void loadFileData(final String url) {
        CacheUtil cacheUtil = new CacheUtil();
        // The callback receives a success flag and a local path from CacheUtil. Success opens that
        // path with the activity, and failure shows a short message.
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
            // A fresh lookup at tap time, so a null item or list makes the tap do nothing.
            FileInfo fileInfo = getItem(position);
            if (mList == null || fileInfo == null) {
                return;
            }

            if (Tools.isImage(fileInfo.getExt())) {
                // Non-image entries are skipped, so the preview list holds images only, in adapter
                // order.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    FileInfo item = getItem(i);
                    if (item != null && Tools.isImage(item.getExt())) {
                        urls.add(item.getUrl());
                    }
                }

                // This local index counts images only and shadows the listener's position field.
                // For [x.png, y.doc, z.jpg, w.jpg], tapping w.jpg gives index 2. A URL that
                // appears twice resolves to its first occurrence.
                int position = urls.indexOf(fileInfo.getUrl());

                Intent intent = new Intent(mWeakReference.get(), PicturePreviewActivity.class);
                intent.putExtra("position", position);
                // The image URLs travel as one JSON array string under return_data, with the start
                // index under position.
                intent.putExtra("return_data", new Gson().toJson(urls));
                mWeakReference.get().startActivity(intent);
            } else {
                loadFileData(fileInfo.getUrl());
            }
        }
    }
}
