/*
 * Manages a vertical stack of AudioView rows, one per recording, and sums up their play, upload
 * and delete state. The delete permission, upload module and four parent identifiers are stored
 * here. They are pushed into existing rows and into each row created later, so the setters may be
 * called before or after rows are added. Each row's listener keeps at most one row playing,
 * removes the row on delete and forwards events to the layout's own listeners. Callers read
 * results back through getPaths, getFileInfos and isUploadSuccess.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.FileUploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条录音的容器：每条录音是一个 AudioView，可播放、删除、上传
 */
public class AudioViewLayout extends LinearLayout {
	/** 录音条数上限 */
	public static final int SOUND_LIMIT = 3;

	/**
	 * Rows show delete by default until setDeleteEnable(false) is called.
	 */
	private boolean mDeleteEnable = true;
	private FileUploadUtil.FileUploadModule mModule;
	private String mChildId, mChildUserId, mClassId, mSchoolId;
	/**
	 * onSoundFull fires after an add that reaches SOUND_LIMIT; onSoundDelete fires after a row
	 * removes itself.
	 */
	private OnSoundPickLinstener mSoundPickLinstener;
	private OnPlayStatusChangeLinstener mPlayStatusChangeLinstener;

	public interface OnSoundPickLinstener {
		void onSoundDelete();

		void onSoundFull();
	}

	public interface OnPlayStatusChangeLinstener {
		void onPlayStatusChange(boolean isPlaying);
	}

	public AudioViewLayout(Context context) {
		this(context, null);
	}

	public AudioViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 添加一条本地录音并上传 */
	public void addAudioView(String path) {
		addAudioView(path, true);
	}

	/** 添加一条录音；uploadEnable 为 false 时只用于播放 */
	public void addAudioView(String path, boolean uploadEnable) {
		addAudio(path, uploadEnable, null);
	}

	/** 回显已上传的录音（localPath 为本地缓存文件） */
	public void addAudioView(FileInfo fileInfo) {
		// A null FileInfo adds nothing.
		if (fileInfo == null) {
			return;
		}
		// Upload is turned off for a recording shown again, and its FileInfo is attached to the
		// row.
		addAudio(fileInfo.getLocalPath(), false, fileInfo);
	}

	private void addAudio(String path, boolean uploadEnable, FileInfo fileInfo) {
		// A null path adds nothing, including a FileInfo whose local path is null.
		if (path == null) {
			return;
		}
		final AudioView audioView = new AudioView(getContext());
		audioView.setTheFuckChildId(mChildId);
		audioView.setTheFuckChildUserId(mChildUserId);
		audioView.setTheFuckClassId(mClassId);
		audioView.setTheFuckSchoolId(mSchoolId);
		if (mModule != null) {
			audioView.setModule(mModule);
		}
		audioView.setDeleteEnable(mDeleteEnable);
		audioView.setOnAudioListener(new AudioView.OnAudioListener() {
			@Override
			public void onAudioDelete() {
				audioView.stop();
				audioView.cancel();
				// Removal happens inside the row's own callback, so getAudioViews no longer
				// returns the row by the time onSoundDelete runs.
				removeView(audioView);
				if (mSoundPickLinstener != null) {
					mSoundPickLinstener.onSoundDelete();
				}
			}

			@Override
			public void onPlayStatusChange(boolean isPlaying) {
				if (isPlaying) {
					// 同一时间只播放一条
					for (AudioView view : getAudioViews()) {
						if (view != audioView && view.isPlaying()) {
							view.stop();
						}
					}
				}
				// Forwarded for both start and stop, after any other playing row has been stopped.
				if (mPlayStatusChangeLinstener != null) {
					mPlayStatusChangeLinstener.onPlayStatusChange(isPlaying);
				}
			}
		});
		try {
			// If setPath throws, the row is never added and a toast tells the user the file is
			// invalid.
			audioView.setPath(path, uploadEnable);
		} catch (Exception e) {
			Toast.makeText(getContext(), "录音文件无效", Toast.LENGTH_SHORT).show();
			return;
		}
		audioView.setFileInfo(fileInfo);
		addView(audioView);
		// The limit is reported, not enforced: a fourth add still succeeds, so callers should
		// check isReachLimit first.
		if (isReachLimit() && mSoundPickLinstener != null) {
			mSoundPickLinstener.onSoundFull();
		}
	}

	private List<AudioView> getAudioViews() {
		List<AudioView> views = new ArrayList<AudioView>();
		for (int i = 0; i < getChildCount(); i++) {
			// Only AudioView children count, so every aggregate method ignores any other child.
			if (getChildAt(i) instanceof AudioView) {
				views.add((AudioView) getChildAt(i));
			}
		}
		return views;
	}

	public void stopPlay() {
		for (AudioView view : getAudioViews()) {
			if (view.isPlaying()) {
				view.stop();
			}
		}
	}

	/** 停止播放并移除全部录音 */
	public void clearRecord() {
		for (AudioView view : getAudioViews()) {
			// Rows are stopped and cancelled before removal, and onSoundDelete is not fired for
			// them.
			view.stop();
			view.cancel();
		}
		removeAllViews();
	}

	public void setDeleteEnable(boolean enable) {
		mDeleteEnable = enable;
		for (AudioView view : getAudioViews()) {
			view.setDeleteEnable(enable);
		}
	}

	public void setModule(FileUploadUtil.FileUploadModule module) {
		mModule = module;
		for (AudioView view : getAudioViews()) {
			view.setModule(module);
		}
	}

	public void setTheFuckParentParams(String childId, String childUserId, String classId, String schoolId) {
		mChildId = childId;
		mChildUserId = childUserId;
		mClassId = classId;
		mSchoolId = schoolId;
		for (AudioView view : getAudioViews()) {
			view.setTheFuckChildId(childId);
			view.setTheFuckChildUserId(childUserId);
			view.setTheFuckClassId(classId);
			view.setTheFuckSchoolId(schoolId);
		}
	}

	public boolean isReachLimit() {
		// e.g. 3 rows with SOUND_LIMIT 3 give true.
		return getAudioViews().size() >= SOUND_LIMIT;
	}

	/** 全部录音都已上传（或无需上传） */
	public boolean isUploadSuccess() {
		// True for an empty layout, since no row can fail.
		for (AudioView view : getAudioViews()) {
			if (!view.isUploadSuccess()) {
				return false;
			}
		}
		return true;
	}

	/** 已上传录音的文件信息 */
	public List<FileInfo> getFileInfos() {
		List<FileInfo> infos = new ArrayList<FileInfo>();
		for (AudioView view : getAudioViews()) {
			// Rows without a FileInfo are skipped, so this list may be shorter than the one
			// getPaths returns.
			if (view.getFileInfo() != null) {
				infos.add(view.getFileInfo());
			}
		}
		return infos;
	}

	/** 全部录音的本地路径 */
	public List<String> getPaths() {
		List<String> paths = new ArrayList<String>();
		for (AudioView view : getAudioViews()) {
			// One entry per row, in child order.
			paths.add(view.getPath());
		}
		return paths;
	}

	public void setOnSoundPickLinstener(OnSoundPickLinstener linstener) {
		mSoundPickLinstener = linstener;
	}

	public void setOnPlayStatusChangeLinstener(OnPlayStatusChangeLinstener linstener) {
		mPlayStatusChangeLinstener = linstener;
	}
}
