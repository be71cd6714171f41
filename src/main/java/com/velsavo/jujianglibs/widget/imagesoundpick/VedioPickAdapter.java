/*
 * Backs a grid of picked videos, each shown by its thumbnail with an upload-progress overlay, plus
 * a trailing add tile that asks the listener to pick another video. addPath creates an ImageItem
 * that starts its upload through FileUploadUtil at once, and the upload callbacks update the
 * item's status and call notifyDataSetChanged so getView redraws the progress, retry or play
 * state. The add tile is one shared ImageItem kept at the end of mItems until the video count
 * reaches mImageLimit, and removal puts it back. Upload settings (request URL, module and the four
 * id setters) are read when each upload starts, so they must be set before addPath.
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

import com.velsavo.jujianglibs.Common;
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

public class VedioPickAdapter extends BaseAdapter implements UpLoadStatus{
	/**
	 * One picked video with its upload state; status runs 0..100 while uploading, ends at the
	 * success or failure code, and cancel returns it to not-uploaded.
	 */
	class ImageItem {
		public ImageItem(String vedioPath, String thumbnailPath, boolean upload){
			this.vedioPath = vedioPath;
			this.thumbnailPath = thumbnailPath;
			// Passing true starts the upload from the constructor, so an item inserted by addPath
			// begins uploading immediately.
			if(upload){
				upload();
			}
		}

		public ImageItem(String vedioPath, String thumbnailPath){
			this(vedioPath, thumbnailPath, false);
		}

		private String vedioPath;
		private String thumbnailPath;
		// -100 未上传, -110 上传成功, -120 上传失败, 0~100 上传进度
		private int status = -100;
		private boolean isRun = false;
		private FileInfo fileInfo;
		private FileUploadUtil uploadUtil;

		public void upload() {
			// Returns early while isRun is set, so a second call does not replace a running
			// uploadUtil.
			if(VEDIO_ADD.equals(thumbnailPath) || isRun){
				return;
			}
			status = 0;
			isRun = true;
			File file = new File(vedioPath);
			Map<String,String> params = null;
			// Only when Common.CLIENT_TYPE is 2 are the four id fields sent as parameters;
			// otherwise params stays null.
			if(Common.CLIENT_TYPE == 2){
				params = new HashMap<String,String>();
				params.put("childId", theFuckChildId);
				params.put("childUserId", theFuckChildUserId);
				params.put("classId", theFuckClassId);
				params.put("schoolId", theFuckSchoolId);
			}
			// The activity comes from a weak reference and is passed as is, so it may be null if
			// the activity was already collected.
			uploadUtil = new FileUploadUtil(mWeakReference.get(), mRequestUrl, null, file, null, params, mUploadModule);
			uploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
				@Override
				public void onUploadStart(Object tag) {}
				@Override
				public void onUploadProgress(float progress, long total, Object tag) {
					// Progress is truncated, e.g. 42.7 becomes 42; getView treats any status from
					// 0 to 100 as in progress.
					status = (int) progress;
					notifyDataSetChanged();
				}

				@Override
				public void onUploadResponse(boolean isSuccess, List<FileInfo> fileInfos, Object tag) {
					// Only the first returned FileInfo is kept; a null or empty list counts as
					// failure, which makes getView show the retry text.
					if(isSuccess && fileInfos != null && fileInfos.size() > 0){
						status = -110;
						fileInfo = fileInfos.get(0);
					}else{
						status = -120;
					}
					// isRun is cleared on both outcomes so that tapping a failed item can call
					// upload again.
					isRun = false;
					notifyDataSetChanged();
				}

				@Override
				public void onUploadFinish(Object tag) {}
			});
			uploadUtil.upload();
		}

		/**
		 * Stops any running upload and drops the uploaded FileInfo, so getFileInfos and
		 * isUploadSuccess no longer count this item as uploaded.
		 */
		public void cancel(){
			if(uploadUtil != null){
				uploadUtil.cancel();
				uploadUtil = null;
			}
			fileInfo = null;
			status = -100;
			isRun = false;
		}
	}

	/**
	 * Sentinel vedioPath that marks the add tile.
	 */
	private final static String VEDIO_ADD = "vedio_add!@#$%^1351";
	private final List<ImageItem> mItems = new ArrayList<VedioPickAdapter.ImageItem>();
	private DisplayImageOptions mDefaultOptions;
	private DisplayImageOptions mAddOptions;
	private WeakReference<Activity> mWeakReference;
	private OnVedioPickListener mOnVedioPickListener;
	/**
	 * A single shared instance, found with equals (ImageItem does not override it, so this is
	 * identity); while present it is always the last entry of mItems.
	 */
	private final ImageItem mItemAdd;
	/**
	 * The limit counts videos only, not the add tile.
	 */
	private int mImageLimit = 5; // 视频限制最大值--默认是5个
	
	private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.LEAVE;
	private String mRequestUrl = null;

	/**
	 *
	 * @param context				执行上下文--必须是Activity
	 * @param requestUrl			执行请求地址
	 */
	public VedioPickAdapter(Context context, String requestUrl){
		// The cast throws ClassCastException if context is not an Activity; the weak reference
		// lets the activity be collected while uploads are still pending.
		this.mWeakReference = new WeakReference<Activity>((Activity) context);
		this.mRequestUrl = requestUrl;
		mDefaultOptions = new DisplayImageOptions.Builder() 
			.showImageForEmptyUri(R.drawable.empty_photo)
			.showImageOnFail(R.drawable.empty_photo)	
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
		mAddOptions = new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.drawable.add_picture)
		.showImageOnFail(R.drawable.add_picture)	
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		mItemAdd = new ImageItem(VEDIO_ADD, "");
		mItems.add(mItemAdd);
	}

	public VedioPickAdapter(Context context){
		this(context, null);
	}
	
	public void setOnVedioPickListener(OnVedioPickListener onVedioPickListener){
		mOnVedioPickListener = onVedioPickListener;
	}
	
	/**
	 * Stays -1 until the first preview; each preview replaces it with a new random value that is
	 * also passed to setWatchOnClick, so the caller can match it later through getRandomCode.
	 */
	private int mRandomCode = -1;
	
	public int getRandomCode() {
		return mRandomCode;
	}

	/**
	 * 设置视频选择个数，默认5个
	 * @param imageLimit 5
	 */
	public void setVedioLimit(int imageLimit){
		// Changing the limit does not add or remove the add tile by itself; the next addPath or
		// removePath re-checks it.
		mImageLimit = imageLimit;
		notifyDataSetChanged();
	}
	
	public List<FileInfo> getFileInfos() {
		List<FileInfo> result = new ArrayList<FileInfo>();
		for (ImageItem item : mItems) {
			// Skips the add tile and every video whose upload is pending, failed or cancelled,
			// since those have no FileInfo.
			if (item.fileInfo != null && !mItemAdd.equals(item)) {
				result.add(item.fileInfo);
			}
		}
		return result;
	}

	/**查询是否全部上传成功
	 * @return	是否全部上传成功
	 */
	public boolean isUploadSuccess() {
		// With no videos picked only the add tile is present, so this returns true.
		for (ImageItem item : mItems) {
			if (item.fileInfo == null  && !mItemAdd.equals(item)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取所有的视频地址
	 */
	public List<String> getPaths(){
		List<String> result = new ArrayList<String>();
		for(ImageItem item : mItems){
			if(!mItemAdd.equals(item)){
				result.add(item.vedioPath);
			}
		}
		return result;
	}

	/**
	 * 取消上传并且删除
	 * @param position 位置
	 */
	public void removePath(int position){
		// When full the add tile is absent and every index below getCount is a video; otherwise
		// the last index is the add tile and is excluded. Example: limit 5 with 3 videos gives a
		// count of 4, so positions 0..2 can be removed and position 3 is ignored.
		if(isFull()){
			if(position < getCount()){
				ImageItem anItem = mItems.get(position);
				if(anItem != null){
					anItem.cancel();
				}
				mItems.remove(position);
				// Removing from a full list drops the count below the limit, so the add tile is
				// appended again; e.g. limit 5 with 5 videos becomes 4 videos plus the add tile.
				if(!isFull()){
					mItems.add(mItemAdd);
				}
			}
		}else{
			if(getCount() - 1 > 0 && position < getCount() - 1){
				ImageItem anItem = mItems.get(position);
				if(anItem != null){
					anItem.cancel();
				}
				mItems.remove(position);
			}
		}
		// When only the add tile remains, the data set is invalidated; otherwise a plain change is
		// reported.
		if(getCount() == 1){
			notifyDataSetInvalidated();
		}else{
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 取消全部上传,并且清空
	 */
	public void removeAllPaths(){
		// Each item is cancelled before the list is cleared so that running uploads are stopped
		// before their items are dropped.
		for(ImageItem anItem : mItems){
			if(anItem != null){
				anItem.cancel();
			}
		}
		mItems.clear();
		mItems.add(mItemAdd);
		notifyDataSetInvalidated();
	}

	/**
	 * 向集合中添加一条数据
	 */
	public void addPath(String vedioPath, String thumbnailPath){
		
		// Inserts before the last slot, which holds the add tile while the list is not full.
		mItems.add(getCount() - 1, new ImageItem(vedioPath, thumbnailPath, true));
		// Example: limit 5 with 4 videos; after the insert the count is 6, 6 - 1 = 5 reaches the
		// limit, so the add tile is removed, leaving 5 videos.
		if(getCount() - 1 >= mImageLimit){
			if(mItems.contains(mItemAdd)){
				mItems.remove(mItemAdd);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取剩余可选个数
	 */
	public int getImageRemainSize() {
		// getPaths excludes the add tile, so limit 5 with 2 videos returns 3.
		if (isFull()) {
			return 0;
		} else {
			return mImageLimit - getPaths().size();
		}
	}

	/**
	 * 看是否满了
	 */
	private boolean isFull(){
		return this.getCount() >= mImageLimit && !mItems.contains(mItemAdd);
	}
	
	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return mItems == null ? null : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		ProcessImageView image;
		ImageView remove;
		ImageView play;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// View holder pattern: child views are looked up once per inflated row and reused through
		// the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.vedio_pick_item, null);
			holder = new ViewHolder();
			holder.image = (ProcessImageView) convertView.findViewById(R.id.image_pick_item);
			holder.remove = (ImageView) convertView.findViewById(R.id.image_pick_remove);
			holder.play = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageItem item = getItem(position);
		if(item != null){
			/**如果是add的话*/
			if(mItemAdd.equals(item)){
				// A null URI makes the loader fall back to mAddOptions' add_picture drawable;
				// progress and text are cleared because this view may have shown a video before.
				holder.remove.setVisibility(View.GONE);
				holder.image.setImageDrawable(null);
				ImageLoader.getInstance().displayImage(null, holder.image, mAddOptions);
				holder.image.setShowProgress(false);
				holder.image.setText(null);
				holder.image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mOnVedioPickListener != null){
							mOnVedioPickListener.onVedioPick();
						}
					}
				});
			}else{
				// The old drawable is cleared first because convertView may be recycled from
				// another position.
				holder.image.setImageDrawable(null);
				ImageLoader.getInstance().displayImage(formatPath(item.thumbnailPath), holder.image, mDefaultOptions);
				// 如果是正在处理
				if(item.status >= 0 && item.status <= 100){
					// Status 0..100 draws progress; -120 shows the retry text; not-uploaded or
					// success shows the play icon.
					holder.image.setShowProgress(true);
					holder.image.setProgress(item.status);
					holder.play.setVisibility(View.GONE);
				}else{
					holder.image.setShowProgress(false);
					if(item.status == -120){
						holder.image.setText("点击重传");
						holder.play.setVisibility(View.GONE);
					}else{
						holder.image.setText(null);
						holder.play.setVisibility(View.VISIBLE);
					}
				}
				holder.remove.setVisibility(View.VISIBLE);
				holder.image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A failed item retries its upload on tap; any other state opens the
						// preview, and the position matches getPaths because the add tile is
						// always last.
						if(item.status == -120){
							item.upload();
						}else{
							goPreviewVideo(position, getPaths());
						}
					}
				});
				holder.remove.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Uses the position captured when this row was bound.
						removePath(position);
						if(mOnVedioPickListener != null){
							mOnVedioPickListener.onVedioDelete();
						}
					}
				});
			}
		}
		return convertView;
	}
	
	/**
	 * 格式化地址
	 */
	private String formatPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		if (path.startsWith("file://") || path.startsWith("http")) {
			return path;
		} else if (path.startsWith("/")) {
			return new StringBuffer("file://").append(path).toString();
		} else {
			path = new StringBuffer("file://").append("/").append(path)
					.toString();
		}
		return path;
	}
	
	/**
	 * 跳转到预览界面
	 * @param initPosition
	 * @param paths
	 */
	private void goPreviewVideo(int initPosition, List<String> paths){
		// No preview is started once the activity has been collected.
		if(paths == null || mWeakReference.get() == null){
			return;
		}
		List<String> formatPaths = new ArrayList<String>();
		for(String path : paths){
			if(path == null){
				continue;
			}
			formatPaths.add(formatPath(path));
		}
		mRandomCode = JujiangUtils.getRandomInt();
		if(mOnVedioPickListener != null){
			// The listener receives the paths as a JSON array together with the start position and
			// the new random code.
			String jsonString = new Gson().toJson(paths);
			mOnVedioPickListener.setWatchOnClick(initPosition, jsonString, mRandomCode);
		}
	}

	/**
	 * Callbacks from the grid: a tap on the add tile, a video removed, and a request to preview
	 * videos.
	 */
	public interface OnVedioPickListener{
		/**
		 * 视频选择
		 */
		public void onVedioPick();
		
		/**视频删除
		 */
		public void onVedioDelete();

		/**
		 * 查看视频
		 * @param initPosition	初始位置
		 * @param jsonString 视频json字符串
		 * @param randomCode 本次查看的随机标识
		 */
		void setWatchOnClick(int initPosition, String jsonString, int randomCode);
	}
	
	/**
	 * Used by each FileUploadUtil created afterwards; uploads already running keep their module.
	 */
	public void setModule(FileUploadUtil.FileUploadModule uploadModule){
		mUploadModule = uploadModule;
	}
	
	/**
	 * Read when each upload starts, and sent only when Common.CLIENT_TYPE is 2.
	 */
	private String theFuckChildId;
	private String theFuckChildUserId;
	private String theFuckClassId;
	private String theFuckSchoolId;
	public void setTheFuckChildId(String theFuckChildId){
		this.theFuckChildId = theFuckChildId;
	}

	public void setTheFuckChildUserId(String theFuckChildUserId){
		this.theFuckChildUserId = theFuckChildUserId;
	}

	public void setTheFuckClassId(String theFuckClassId){
		this.theFuckClassId = theFuckClassId;
	}

	public void setTheFuckSchoolId(String theFuckSchoolId){
		this.theFuckSchoolId = theFuckSchoolId;
	}
}
