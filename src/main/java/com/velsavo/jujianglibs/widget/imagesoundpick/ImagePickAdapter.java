/*
 * Backs a grid of picked images in which each entry is an ImageItem holding a local path, an
 * upload state and, once uploaded, the server's FileInfo. Entries added by path start uploading
 * through FileUploadUtil at once. Progress and result callbacks update the item's status and call
 * notifyDataSetChanged, so getView redraws a progress ring, a retry label or a plain thumbnail. A
 * shared sentinel item, mItemAdd, stays as the last entry while fewer than mImageLimit images are
 * present and is dropped when the limit is reached, so list indexes and getCount include it.
 * Tapping a thumbnail opens PicturePreviewActivity with the real paths; tapping the sentinel asks
 * the listener to pick more.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.JujiangUtils;
import com.velsavo.jujianglibs.widget.ProcessImageView;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePickAdapter extends BaseAdapter implements UpLoadStatus {

    /**
     * Path given to the sentinel item; upload() returns early for it, so the add tile never sends
     * a request.
     */
    private final static String IMAGE_ADD = "image_add!@#$%^1351";

    private final List<ImageItem> mItems = new ArrayList<ImageItem>();

    /**
     * Used as the context for inflating rows, building uploads and launching the preview; held
     * weakly so the adapter does not keep the Activity alive.
     */
    private WeakReference<Activity> mWeakReference;

    private DisplayImageOptions mDefaultOptions;

    private DisplayImageOptions mAddOptions;

    /**
     * setImageLimit only redraws, so changing the limit does not itself add or remove the
     * sentinel.
     */
    private int mImageLimit = 5;

    /**
     * Single sentinel instance; ImageItem does not override equals, so the equals checks
     * throughout are identity tests that skip it.
     */
    private final ImageItem mItemAdd;

    private OnImagePickListener mOnImagePickListener;

    private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.LEAVE;

    private String mRequestUrl = null;

    /**
     * Stays -1 until the first preview launch; each launch replaces it and passes it to
     * onImagePreView and the intent.
     */
    private int mRandomCode = -1;

    /**
     * These values are sent as upload parameters only when Common.CLIENT_TYPE is 2.
     */
    private String theFuckChildId;
    private String theFuckChildUserId;
    private String theFuckClassId;
    private String theFuckSchoolId;
    private String theFuckStudentId;

    public ImagePickAdapter(final Context act, String requestUrl) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        mWeakReference = new WeakReference<Activity>((Activity) act);
        mRequestUrl = requestUrl;
        mDefaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisc(true).build();
        mAddOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.add_picture)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.add_picture).cacheInMemory(true).cacheOnDisc(true).build();

        mItemAdd = new ImageItem(IMAGE_ADD);

        // The sentinel starts as the only entry, so an empty picker has a count of 1 and shows
        // just the add tile.
        mItems.add(mItemAdd);

    }

    public ImagePickAdapter(final Context act) {
        this(act, null);
    }

    public void setOnImagePickListener(OnImagePickListener listener) {
        mOnImagePickListener = listener;
    }

    public int getRandomCode() {
        return mRandomCode;
    }

    public void setImageLimit(int limit) {
        mImageLimit = limit;
        notifyDataSetChanged();
    }

    /**
     * 入口
     */
    public List<FileInfo> getFileInfos() {
        // Skips the sentinel and any item whose upload has not produced a FileInfo, such as one
        // still running or failed.
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        for (ImageItem item : mItems) {
            if (item.fileInfo != null && !mItemAdd.equals(item)) {
                fileInfos.add(item.fileInfo);
            }
        }
        return fileInfos;
    }

    public boolean isUploadSuccess() {
        for (ImageItem item : mItems) {
            // A real item still uploading, failed or cancelled makes this false; with only the
            // sentinel present the result is true.
            if (item.fileInfo == null && !mItemAdd.equals(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 入口
     */
    public List<String> getPaths() {
        List<String> paths = new ArrayList<String>();
        for (ImageItem item : mItems) {
            if (!mItemAdd.equals(item)) {
                // Unlike getFileInfos, this includes paths whose upload is still running or
                // failed.
                paths.add(item.path);
            }
        }
        return paths;
    }

    /**
     * 入口
     */
    public void removePath(int index) {
        // When full there is no sentinel, so every index is a real image; after removal the count
        // is below the limit and the sentinel goes back at the end. Example: limit 5 with five
        // images, remove index 2, leaving four, so isFull is false and the sentinel is appended.
        if (isFull()) {
            if (index < getCount()) {
                ImageItem item = mItems.get(index);
                if (item != null) {
                    // Stops any running upload of the item being dropped.
                    item.cancel();
                }
                mItems.remove(index);
                if (!isFull()) {
                    mItems.add(mItemAdd);// 添加添加按钮
                }
            }
        } else {
            // When not full the last entry is the sentinel, so index < getCount() - 1 keeps it
            // from being removed.
            if (getCount() - 1 > 0 && index < getCount() - 1) {// 原图原选中图片删除
                ImageItem item = mItems.get(index);
                if (item != null) {
                    item.cancel();
                }
                mItems.remove(index);
            }
        }
        // A count of 1 means only the sentinel is left.
        if (getCount() == 1) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * 入口
     */
    public void removeAllPaths() {
        // The sentinel is cancelled too, which only resets its fields because it never has an
        // uploader.
        for (ImageItem item : mItems) {
            if (item != null) {
                item.cancel();
            }
        }
        mItems.clear();
        mItems.add(mItemAdd);
        notifyDataSetInvalidated();
    }

    /**
     * 入口：回填用
     *
     * @param fileInfo
     */
    public void addPath(FileInfo fileInfo) {
        // Refill path: the FileInfo is already known, so status -110 marks the item as uploaded
        // and no upload is started.
        ImageItem item = new ImageItem(fileInfo.getLocalPath());
        item.fileInfo = fileInfo;
        item.status = -110;
        // Inserts just before the last entry, which is the sentinel while the list is not full.
        mItems.add(getCount() - 1, item);
        // With the sentinel still present, getCount() - 1 is the number of real images. Example:
        // limit 5, the fifth add gives a count of 6, 5 >= 5, so the sentinel is removed.
        if (getCount() - 1 >= mImageLimit) {
            if (mItems.contains(mItemAdd)) {
                mItems.remove(mItemAdd);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * 入口
     *
     * @param path
     */
    public void addPath(String path) {
        // The second argument starts the upload from the ImageItem constructor.
        mItems.add(getCount() - 1, new ImageItem(path, true));
        if (getCount() - 1 >= mImageLimit) {
            if (mItems.contains(mItemAdd)) {
                mItems.remove(mItemAdd);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * 入口
     */
    public int getImageRemainSize() {
        if (isFull()) {
            return 0;
        }
        // Example: limit 5 with three images gives 2.
        return mImageLimit - getPaths().size();
    }

    private boolean isFull() {
        // Full only when the count reaches the limit and the sentinel is absent.
        return getCount() >= mImageLimit && !mItems.contains(mItemAdd);
    }

    /**
     * status is -100 when idle or cancelled, 0 to 100 while uploading, -110 when uploaded and -120
     * when the upload failed; getView draws from these values.
     */
    class ImageItem {

        public ImageItem(String path) {
            this(path, false);
        }

        public ImageItem(String path, boolean autoUpload) {
            this.path = path;
            if (autoUpload) {
                upload();
            }
        }

        private String path;

        private FileInfo fileInfo;

        private int status = -100;

        private FileUploadUtil uploadUtil;

        /**
         * Blocks a second upload of the same item while one is in flight, for example from
         * repeated retry taps.
         */
        private boolean isRun = false;

        public void upload() {
            if (IMAGE_ADD.equals(path) || isRun) {
                return;
            }
            status = 0;
            isRun = true;

            File file = new File(path);
            Map<String, String> params = null;
            // Without client type 2 the params map stays null.
            if (Common.CLIENT_TYPE == 2) {
                params = new HashMap<>();
                params.put("childId", theFuckChildId);
                params.put("childUserId", theFuckChildUserId);
                params.put("classId", theFuckClassId);
                params.put("schoolId", theFuckSchoolId);
                params.put("studentId", theFuckStudentId);
            }
            // Reads the URL, module and values at call time, so setters called later only affect
            // uploads started afterwards.
            uploadUtil = new FileUploadUtil(mWeakReference.get(), mRequestUrl, null, file, null, params, mUploadModule);

            uploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
                @Override
                public void onUploadStart(Object requestId) {

                }

                @Override
                public void onUploadProgress(float progress, long fileSize, Object requestId) {
                    // Truncated to int; getView treats 0 to 100 as progress to draw.
                    status = (int) progress;
                    notifyDataSetChanged();
                }

                @Override
                public void onUploadResponse(boolean success, List<FileInfo> fileInfos, Object requestId) {
                    // A success with no FileInfo still sets -110 but leaves fileInfo null, so
                    // isUploadSuccess stays false.
                    status = success ? -110 : -120;
                    if (success && fileInfos != null && fileInfos.size() > 0) {
                        fileInfo = fileInfos.get(0);
                    }
                    isRun = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onUploadFinish(Object requestId) {

                }
            });
            uploadUtil.upload();
        }

        /**
         * Returns the item to the idle state and drops any uploaded FileInfo.
         */
        public void cancel() {
            if (uploadUtil != null) {
                uploadUtil.cancel();
                uploadUtil = null;
            }
            fileInfo = null;
            status = -100;
            isRun = false;
        }

    }

    @Override
    public int getCount() {
        // Includes the sentinel.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Standard holder reuse: a new row is inflated only when no recycled view is given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.image_pick_item, null);
            holder.image = (ProcessImageView) convertView.findViewById(R.id.image_pick_item);
            holder.remove = (ImageView) convertView.findViewById(R.id.image_pick_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageItem item = getItem(position);
        if (item != null) {
            // A null URI with mAddOptions makes the image loader show the add_picture drawable
            // through showImageForEmptyUri.
            if (mItemAdd.equals(item)) {
                holder.remove.setVisibility(View.GONE);
                holder.image.setImageDrawable(null);
                ImageLoader.getInstance().displayImage(null, (ImageView) holder.image, mAddOptions);
                holder.image.setShowProgress(false);
                holder.image.setText(null);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnImagePickListener != null) {
                            mOnImagePickListener.onImagePick();
                        }
                    }
                });

            } else {
                // Cleared first so a recycled row does not show the previous image while the new
                // one loads.
                holder.image.setImageDrawable(null);
                ImageLoader.getInstance().displayImage(formatPath(item.path), (ImageView) holder.image, mDefaultOptions);
                if (item.status >= 0 && item.status <= 100) {
                    holder.image.setShowProgress(true);
                    holder.image.setProgress(item.status);
                } else {
                    holder.image.setShowProgress(false);
                    // Only a failed upload gets the retry label; idle and uploaded items show no
                    // text.
                    if (item.status == -120) {
                        holder.image.setText("点击重传");
                    } else {
                        holder.image.setText(null);
                    }
                }
                holder.remove.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A failed item retries on tap; otherwise the preview opens. Because the
                        // sentinel is always last, position is also the index into getPaths.
                        if (item.status == -120) {
                            item.upload();
                        } else {
                            goPreviewPicture(position, getPaths());
                        }
                    }
                });
                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound.
                        removePath(position);
                        if (mOnImagePickListener != null) {
                            mOnImagePickListener.onImageDelete();
                        }
                    }
                });
            }
        }

        return convertView;
    }

    class ViewHolder {
        ProcessImageView image;
        ImageView remove;
    }

    private String formatPath(String path) {

        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if (!path.startsWith("file://") && !path.startsWith("http")) {
            if (path.startsWith("/")) {
                path = "file://" + path;
            } else {
                path = "file:///" + path;
            }
        }

        return path;

    }

    /**
     * 预览图片
     *
     * @param position
     * @param urls
     */
    private void goPreviewPicture(int position, List<String> urls) {

        if (urls == null || mWeakReference.get() == null) {
            return;
        }

        List<String> newUrls = new ArrayList<String>();
        for (String url : urls) {
            if (url != null) {
                newUrls.add(formatPath(url));
            }
        }

        // The listener is told the new code before the preview activity starts.
        mRandomCode = JujiangUtils.getRandomInt();

        if (mOnImagePickListener != null) {
            mOnImagePickListener.onImagePreView(mRandomCode);
        }

        Intent intent = new Intent(mWeakReference.get(), PicturePreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("return_data", new Gson().toJson(newUrls));
        intent.putExtra("action_model", PicturePreviewActivity.MODEL_DELETE);
        intent.putExtra("randomcode", mRandomCode);
        // The result returns to the host Activity's onActivityResult under request code 322.
        mWeakReference.get().startActivityForResult(intent, 322);

    }

    public interface OnImagePickListener {
        void onImagePick();

        void onImageDelete();

        void onImagePreView(int randomcode);
    }

    /**
     * Affects only uploads started after the call.
     */
    public void setModule(FileUploadUtil.FileUploadModule module) {
        mUploadModule = module;
    }

    public void setTheFuckChildId(String theFuckChildId) {
        this.theFuckChildId = theFuckChildId;
    }

    public void setTheFuckChildUserId(String theFuckChildUserId) {
        this.theFuckChildUserId = theFuckChildUserId;
    }

    public void setTheFuckClassId(String theFuckClassId) {
        this.theFuckClassId = theFuckClassId;
    }

    public void setTheFuckSchoolId(String theFuckSchoolId) {
        this.theFuckSchoolId = theFuckSchoolId;
    }

    public void setTheFuckStudentId(String theFuckStudentId) {
        this.theFuckStudentId = theFuckStudentId;
    }
}
