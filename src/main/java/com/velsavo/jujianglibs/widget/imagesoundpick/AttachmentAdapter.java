/*
 * Backs a horizontal list of attachment tiles, with one shared add tile kept last until the real
 * items reach mImageLimit. Picking a file adds a FileItem before the add tile. If the file needs
 * uploading, the item starts at once, and its callbacks store progress in status and redraw the
 * list. On success the server's first FileInfo replaces the item's own. Callers gather results
 * with getFavorites, getPaths and isUploadSuccess. OnFavoritePickListener hears taps on the add
 * tile and deletions made by removeFavorite.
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

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.widget.ProcessImageView;
import com.example.jujianglibs.R;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends BaseAdapter implements UpLoadStatus
{
	/**
	 * Path of the add tile; FileItem.upload skips any item with this path, so the tile never
	 * uploads.
	 */
	private static final String IMAGE_ADD="image_add!@#$%^1351";

	/**
	 * Real items in display order, then mItemAdd while there is room; index-based removal and
	 * insertion rely on the add tile, when present, being last.
	 */
	private final List<FileItem> mItems = new ArrayList<FileItem>();
	
	/**
	 * One shared instance, found with equals; FileItem does not override equals, so this is a
	 * reference check.
	 */
	private final FileItem mItemAdd;

	/**
	 * Every inflate, drawable lookup, file open, toast and upload uses mWeakReference.get() as its
	 * context.
	 */
	private WeakReference<Activity> mWeakReference;

	private OnFavoritePickListener mOnFavoritePickListener;

	private int mImageLimit = 5;

	private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.LEAVE;

	private String mRequestUrl = null;

	private FileItem	locFileItem;

	private int mRandomCode=-1;

	public AttachmentAdapter(Context context) {
		this(context,null);
	}

	public AttachmentAdapter(Context context,String requestUrl) {
		// The context must be an Activity, or this cast throws ClassCastException.
		mWeakReference = new WeakReference<>((Activity) context);
		mRequestUrl=requestUrl;
		mItemAdd = new FileItem(IMAGE_ADD, false);
		// The list starts with only the add tile, so getCount() is 1 when no file is picked.
		mItems.add(mItemAdd);
	}

	public void setOnFavoritePickListener(OnFavoritePickListener l) {
		mOnFavoritePickListener = l;
	}


	public int getRandomCode() {
		return mRandomCode;
	}

	/**
	 * Only redraws; the add tile is checked against the new limit on the next add or removal.
	 */
	public void setFileLimit(int count) {
		mImageLimit = count;
		notifyDataSetChanged();
	}

	/**
	 * Returns every real item that has a FileInfo. A picked local file has one while its upload
	 * runs or after it failed, so a sender checks isUploadSuccess first.
	 */
	public List<FileInfo> getFavorites() {
		List<FileInfo> items = new ArrayList<>();
		for (FileItem item : mItems) {
			if (item.fileInfo != null && !mItemAdd.equals(item)) {
				items.add(item.fileInfo);
			}
		}

		return items;
	}

	/**
	 * True only if every real item has a FileInfo and is done. An empty list (only the add tile)
	 * counts as success.
	 */
	public boolean isUploadSuccess() {
		for (FileItem item : mItems) {
			// -110 is the done status, set by addFavorite for ready files and by onUploadResponse
			// on success.
			if ((item.fileInfo == null || item.status != -110) && !mItemAdd.equals(item)) {
				return false;
			}
		}
		return true;
	}

	public List<String> getPaths() {
		List<String> paths = new ArrayList<>();

		for (FileItem item : mItems) {
			if (!mItemAdd.equals(item)) {
				paths.add(item.path);
			}
		}

		return paths;
	}

	/**
	 * When full there is no add tile, so any index below getCount() is real. Example: limit 5,
	 * five items, pos 2 removed leaves 4 items, and the add tile is appended again.
	 */
	public void removePath(int pos) {
		if(isFull()){
			if (pos < getCount()) {
				FileItem item = mItems.get(pos);
				if (item != null) {
					item.cancel();
				}
				mItems.remove(pos);
				if (!isFull()) {
					mItems.add(mItemAdd);
				}
			}
		}else{
			// When not full, the last index is the add tile, so pos must be below getCount() - 1;
			// with only the tile left, nothing is removed.
			if (getCount() - 1 > 0 && pos < getCount() - 1) {
				FileItem item = mItems.get(pos);
				if (item != null) {
					item.cancel();
				}
				mItems.remove(pos);
			}
		}
		// Invalidated when only the add tile remains, otherwise changed.
		if(getCount()==1){
			notifyDataSetInvalidated();
		}else{
			notifyDataSetChanged();
		}
	}

	public void removeAllPaths() {
		// The add tile is cancelled too, which only resets its fields because it never has an
		// uploadUtil.
		for (FileItem item : mItems) {
			if (item != null) {
				item.cancel();
			}
		}
		mItems.clear();
		mItems.add(mItemAdd);
		notifyDataSetInvalidated();
	}

	public void addFavorite(FileInfo fileInfo) {
		if(!fileInfo.isNeedUpLoad()){
			// A file that needs no upload enters as done (-110) and is never sent.
			FileItem item = new FileItem(fileInfo.getLocalPath(), false);
			item.fileInfo = fileInfo;
			item.status=-110;
			mItems.add(getCount() - 1, item);
			// Example: limit 5 with 4 real items plus the tile gives a count of 6 after the
			// insert; 6 - 1 >= 5, so the tile is dropped.
			if (getCount() - 1 >= mImageLimit) {
				if (mItems.contains(mItemAdd)) {
					mItems.remove(mItemAdd);
				}
			}
			notifyDataSetChanged();
		}else{
			// Passing true starts the upload inside the constructor, before the item is in the
			// list.
			locFileItem= new FileItem(fileInfo.getLocalPath(), true);
			locFileItem.fileInfo = fileInfo;
			mItems.add(getCount() - 1, locFileItem);
			if (getCount() - 1 >= mImageLimit) {
				if (mItems.contains(mItemAdd)) {
					mItems.remove(mItemAdd);
				}
			}
			notifyDataSetChanged();
		}

	}

	public int getImageRemainSize()
	{
		if (isFull()) {
			return 0;
		} else {
			// getPaths excludes the add tile, so with limit 5 and 3 real items this gives 2.
			return mImageLimit - getPaths().size();
		}
	}

	private boolean isFull() {
		// Full means the limit is reached and the add tile has already been taken out.
		return getCount() >= mImageLimit && !mItems.contains(mItemAdd);
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public FileItem getItem(int position) {
		return mItems == null ? null : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so both branches below set every visibility, text, background and
		// click listener, so nothing from the previous row stays.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.favorite_horizontal_list_item, null);
			viewHolder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_attach_item);
			viewHolder.mIcon = (ProcessImageView) convertView.findViewById(R.id.img_list_item);
			viewHolder.mRemove = (ImageView) convertView.findViewById(R.id.favorite_pick_remove);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.text_item_name);
			viewHolder.mSize = (TextView) convertView.findViewById(R.id.text_item_size);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final FileItem item = getItem(position);
		if (item == null) {
			return convertView;
		}
		if (mItemAdd.equals(item)) {
			viewHolder.mName.setVisibility(View.GONE);
			viewHolder.mSize.setVisibility(View.GONE);
			viewHolder.mRemove.setVisibility(View.GONE);
			viewHolder.mIcon.setImageDrawable(null);
			viewHolder.mIcon.setShowProgress(false);
			viewHolder.mIcon.setText(null);

			viewHolder.mRlItem.setBackgroundDrawable(mWeakReference.get().getResources().getDrawable(R.drawable.add_picture));
			viewHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnFavoritePickListener != null) {
						mOnFavoritePickListener.onFavoritePick();
					}
				}
			});
		} else {
			viewHolder.mIcon.setImageDrawable(FileUtils.getAttachDrawable(item.fileInfo.getExt(), mWeakReference.get()));

			// 0 to 100 is upload percent; -120 (failed) shows the retry prompt; -100 and -110 show
			// the plain icon.
			if(item.status >= 0 && item.status <=100){
				viewHolder.mIcon.setShowProgress(true);
				viewHolder.mIcon.setProgress(item.status);
			}else{
				viewHolder.mIcon.setShowProgress(false);
				if(item.status==-120){
					viewHolder.mIcon.setText("点击重传");
				}else{
					viewHolder.mIcon.setText(null);
				}
			}


			viewHolder.mRlItem.setBackgroundDrawable(null);
			StringBuffer nameBuffer = new StringBuffer().append(item.fileInfo.getName()).append(".").append(item.fileInfo.getExt());
			viewHolder.mName.setText(nameBuffer.toString());
			viewHolder.mSize.setText(item.fileInfo.getSize());
			viewHolder.mName.setVisibility(View.VISIBLE);
			viewHolder.mSize.setVisibility(View.VISIBLE);
			viewHolder.mRemove.setVisibility(View.VISIBLE);
			viewHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a failed item retries; upload() returns early if one is already
					// running.
					if(item.status==-120){
						item.upload();
					}else{
						// A ready item with no local path is remote, so it is fetched through the
						// cache before opening.
						if(!item.fileInfo.isNeedUpLoad()&&TextUtils.isEmpty(item.fileInfo.getLocalPath())){
							loadFileData(item.fileInfo.getUrl());
						}else{
							FileUtils.openFile(mWeakReference.get(), item.fileInfo.getLocalPath());
						}
					}
				}
			});

			viewHolder.mRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position bound when the row was drawn; each removal notifies the
					// list, which rebinds the rows with fresh positions.
					removeFavorite(position);
				}
			});
		}
		return convertView;
	}


	/**
	 * Unlike removePath, this does not cancel the item; the listener is told after the list is
	 * updated.
	 */
	public void removeFavorite(int pos) {
		if (isFull()) {
			mItems.remove(pos);
			mItems.add(mItemAdd);
		} else {
			// With only the add tile left, nothing is removed.
			if (getCount() - 1 > 0) {
				mItems.remove(pos);
			}
		}
		if(getCount()==1){
			notifyDataSetInvalidated();
		}else{
			notifyDataSetChanged();
		}
		if (mOnFavoritePickListener != null) {
			mOnFavoritePickListener.onFavoriteDelete();
		}
	}

	private void loadFileData(final String fileUrl){
		CacheUtil cacheUtil=new CacheUtil();
		// The URL is made complete with UrlTools; CacheUtil reports a local save path, which is
		// opened, or a failure toast is shown.
		cacheUtil.getPath(HttpConfig.getDefault(),mWeakReference.get(), UrlTools.getCommpleteAddress(fileUrl), new DownloaderCallback() {

			@Override
			public void isSuccess(boolean isSuccess, String savePath) {
				if (isSuccess) {
					FileUtils.openFile(mWeakReference.get(), savePath);
				} else {
					Toast.makeText(mWeakReference.get(), "文件打开失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * State of one row; the upload callbacks write status, fileInfo and isRun, and getView reads
	 * them.
	 */
	class FileItem {
		public FileItem(String path, boolean isUpload) {
			this.path = path;
			if (isUpload) {
				upload();
			}
		}

		public FileItem(String path) {
			this(path, false);
		}

		private String path;

		private FileInfo fileInfo;

		/**
		 * -100 idle (initially and after cancel), 0 to 100 upload percent, -110 done, -120 failed.
		 */
		private int status = -100;

		/**
		 * Blocks a second upload while one is running, such as from repeated retry taps.
		 */
		private boolean isRun = false;

		private FileUploadUtil uploadUtil;

		public void upload() {
			if (!IMAGE_ADD.equals(path) && !isRun) {
				status = 0;
				isRun = true;
				File file = new File(path);
				Map<String,String> args=null;
				// Only when Common.CLIENT_TYPE is 2 are the four values from the theFuck setters
				// sent as extra args; otherwise args stays null.
				if(Common.CLIENT_TYPE == 2){
					args=new HashMap<>();
					args.put("childId",theFuckChildId);
					args.put("childUserId",theFuckChildUserId);
					args.put("classId",theFuckClassId);
					args.put("schoolId",theFuckSchoolId);
				}
				uploadUtil = new FileUploadUtil(mWeakReference.get(), mRequestUrl, null, file, null,args, mUploadModule);
				uploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
					@Override
					public void onUploadStart(Object obj) {

					}

					@Override
					public void onUploadProgress(float value, long total, Object obj) {
						// The float is cut to an int, which getView draws as progress while it is
						// within 0 to 100.
						status = (int) value;
						notifyDataSetChanged();
					}

					@Override
					public void onUploadFinish(Object obj) {

					}

					@Override
					public void onUploadResponse(boolean success, List<FileInfo> response, Object obj) {
						status = success ? -110 : -120;
						if (success && response != null && response.size() > 0) {
							// The server's FileInfo keeps the local path, so a later tap opens the
							// local copy instead of downloading.
							FileItem.this.fileInfo = response.get(0);
							FileItem.this.fileInfo.setLocalPath(path);
						}
						isRun = false;
						notifyDataSetChanged();
					}
				});
                uploadUtil.upload();
			}
		}

		public void cancel() {
			if (uploadUtil != null) {
				uploadUtil.cancel();
				uploadUtil = null;
			}
			// Clearing fileInfo makes the item drop out of getFavorites.
			this.fileInfo = null;
			this.status = -100;
			isRun = false;
		}
	}

	class ViewHolder {
		ProcessImageView mIcon;
		RelativeLayout mRlItem;
		TextView mName;
		TextView mSize;
		ImageView mRemove;
	}

	public interface OnFavoritePickListener {
		void onFavoritePick();

		void onFavoriteDelete();
	}


	/**
	 * This and the next three values are read when an upload starts, so set them before adding
	 * files.
	 */
	private String theFuckChildId;
	public void setTheFuckChildId(String theFuckChildId){
		this.theFuckChildId=theFuckChildId;
	}

	private  String theFuckChildUserId;
	public void setTheFuckChildUserId(String theFuckChildUserId){
		this.theFuckChildUserId=theFuckChildUserId;
	}

	private String theFuckClassId;
	public void setTheFuckClassId(String theFuckClassId){
		this.theFuckClassId=theFuckClassId;
	}

	private String theFuckSchoolId;
	public void setTheFuckSchoolId(String theFuckSchoolId){
		this.theFuckSchoolId=theFuckSchoolId;
	}

	//根据模式选择上传模式
	public void setModule(FileUploadUtil.FileUploadModule module) {
		// Only uploads that start after this call use the new module.
		this.mUploadModule = module;
	}
}
