/*
 * Wraps a grid of picked videos. initVedioPick inflates the layout and builds a VedioPickAdapter,
 * handing it the settings stored so far. Limit, module and parent ids set before that call are
 * copied in when the adapter is created; ones set after it go straight to the adapter. The adapter
 * calls back into this view on pick, delete and watch events. On a pick, a fresh random code is
 * sent to the OnVedioPickListener before the onVedioPickImp is notified. Added videos, paths, file
 * infos and upload state all live in the adapter and are read back through it, so initVedioPick
 * must run before those getters.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.JujiangUtils;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.example.jujianglibs.R;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VedioPick extends FrameLayout implements
		VedioPickAdapter.OnVedioPickListener {

	public static final int REQUEST_CODE_SELECT_VIDEO = 11;

	private Context mContext;

	private MyGridView mGvAddPic;

	private VedioPickAdapter mVedioPickAdapter;

	/**
	 * Kept here so a limit set before initVedioPick reaches the adapter when it is built; defaults
	 * to 5.
	 */
	private int mPictureLimit = 5;

	/**
	 * Set once the adapter reports a delete and never reset by this class.
	 */
	private boolean isDataChangeByUser = false;

	private OnVedioPickListener mVedioPickListener;

	private WeakReference<Activity> mWeakReference;

	private List<String> tmpImgPaths = new ArrayList<String>();

	private com.velsavo.jujianglibs.util.FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.FEEDBACK;

	private String mRequestUrl = null;

	/**
	 * Last request code: a fresh random value on pick, or the adapter's own code (-1 with no
	 * adapter) on watch.
	 */
	private int mRandomCode;
	
	private String theFuckChildId;
	
	private String theFuckChildUserId;

	private String theFuckClassId;

	private String theFuckSchoolId;
	
	private onVedioPickImp onVedioPickImp;

	public VedioPick(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VedioPick(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VedioPick(Context context) {
		super(context);
	}

	public void setModule(FileUploadUtil.FileUploadModule module) {
		this.mUploadModule = module;
		if (mVedioPickAdapter != null)
			mVedioPickAdapter.setModule(mUploadModule);
	}

	public void initVedioPick(Context context) {
		initVedioPick(context, null);
	}

	public void initVedioPick(Context context, String url) {
		// The cast requires an Activity context; only a weak reference to it and its application
		// context are stored.
		mWeakReference = new WeakReference<Activity>((Activity) context);
		mContext = mWeakReference.get().getApplicationContext();
		this.mRequestUrl = url;
		// initView must come before setListener, which dereferences the adapter that initView
		// creates.
		initView();
		setListener();
	}

	private void setListener() {
		mVedioPickAdapter.setOnVedioPickListener(this);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this FrameLayout, so the grid becomes a child of this view.
		inflater.inflate(R.layout.image_pick, this);
		mGvAddPic = (MyGridView) findViewById(R.id.gv_img);
		mVedioPickAdapter = new VedioPickAdapter(mWeakReference.get(),
				mRequestUrl);
		// Copies every setting stored before initialisation into the new adapter.
		mVedioPickAdapter.setVedioLimit(mPictureLimit);
		mVedioPickAdapter.setModule(mUploadModule);
		mVedioPickAdapter.setTheFuckChildId(theFuckChildId);
		mVedioPickAdapter.setTheFuckChildUserId(theFuckChildUserId);
		mVedioPickAdapter.setTheFuckClassId(theFuckClassId);
		mVedioPickAdapter.setTheFuckSchoolId(theFuckSchoolId);


		mGvAddPic.setAdapter(mVedioPickAdapter);
	}

	public void setVedioLimit(int limit) {
		this.mPictureLimit = limit;
		if (mVedioPickAdapter != null)
			mVedioPickAdapter.setVedioLimit(mPictureLimit);
	}

	public void addVedio(String imgPath, String imgThumb, int secTime) {
		// Both the video path and its thumbnail are required; if either is empty, the call does
		// nothing.
		if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(imgThumb))
			return;

		if (mVedioPickAdapter != null) {
			// Local path prefixes are stripped from both paths before the adapter stores the pair.
			mVedioPickAdapter.addPath(
					FileUtils.removeLocalPathPrefix(imgPath),
					FileUtils.removeLocalPathPrefix(imgThumb));
		}
	}


	@Override
	public void onVedioPick() {
		// The random request code is drawn and delivered before onVedioPickImp is told about the
		// pick.
		doVedioPickCallBack();
		onVedioPickImp.setOnVedioPick();
	}
	
	public void setOnVedioPickImp(onVedioPickImp onVedioPickImp) {
		this.onVedioPickImp = onVedioPickImp;
	}

	public void removeAllVedio() {
		if (mVedioPickAdapter != null)
			mVedioPickAdapter.removeAllPaths();
	}

	@Override
	public void onVedioDelete() {
		isDataChangeByUser = true;
	}

	@Override
	public void setWatchOnClick(int imagePosition, String vedioPath, int mimeType) {
		if (onVedioPickImp != null) {
			// Reuses the adapter's code rather than drawing a new random one; -1 stands for no
			// adapter.
			mRandomCode = mVedioPickAdapter == null ? -1 : mVedioPickAdapter.getRandomCode();
			onVedioPickImp.onWatchOnClick(imagePosition, vedioPath, mRandomCode);
		}
	}

	/**
	 * 删除临时
	 */
	public void delTmpFile() {
		// Any exception from a delete is swallowed, so one bad path does not stop the remaining
		// deletions.
		for (String path : tmpImgPaths) {
			try {
				new File(path).delete();
			} catch (Exception e) {
			}
		}
	}

	public List<File> getVedioFiles() {
		List<File> imgFiles = new ArrayList<File>();

		List<String> paths = getVedioPaths();
		for (String path : paths) {
			imgFiles.add(new File(path));
		}
		return imgFiles;
	}

	public List<String> getVedioPaths() {
		// Null before initVedioPick; afterwards the list comes from the adapter.
		return mVedioPickAdapter == null ? null : mVedioPickAdapter.getPaths();
	}

	
	public String getResponeInfor(){
		// Serialises the adapter's file infos with Gson; an empty list yields "[]".
		List<FileInfo> myList = mVedioPickAdapter.getFileInfos();

		StringBuffer sb = new StringBuffer();
		Gson gson = new Gson();
		String str = gson.toJson(myList);
		sb.append(str);
		return sb.toString();
	}
	
	
	public List<FileInfo> getFileInfos(){
		return mVedioPickAdapter.getFileInfos();
	}


	public boolean isUpSuccess() {
		// Delegates to the adapter, so it needs initVedioPick to have run first.
		return mVedioPickAdapter.isUploadSuccess();
	}

	public boolean isDataChangeByUser() {
		return isDataChangeByUser;
	}

	public interface OnVedioPickListener {
		void onVedioPick(int requestCode);
	}

	public interface onVedioPickImp {
		void setOnVedioPick();
		void onWatchOnClick(int imagePosition, String imagePath, int requestCode);
	}
	
	public void setOnVedioPickListener(OnVedioPickListener listener) {
		this.mVedioPickListener = listener;
	}

	private void doVedioPickCallBack() {
		if (mVedioPickListener != null) {
			// Stored in mRandomCode, which setWatchOnClick later overwrites with the adapter's
			// code.
			mRandomCode = JujiangUtils.getRandomInt();
			mVedioPickListener.onVedioPick(mRandomCode);
		}
	}
	
	
	
	/**
	 * Stores the four ids for an adapter created later and forwards them at once if the adapter
	 * already exists.
	 */
	public void setTheFuckParentParams(String childId,String childUserId,String classId,String schoolId){
		this.theFuckChildId=childId;
		this.theFuckChildUserId=childUserId;
		this.theFuckClassId=classId;
		this.theFuckSchoolId=schoolId;
		if (mVedioPickAdapter != null) {
			mVedioPickAdapter.setTheFuckChildId(theFuckChildId);
			mVedioPickAdapter.setTheFuckChildUserId(theFuckChildUserId);
			mVedioPickAdapter.setTheFuckClassId(theFuckClassId);
			mVedioPickAdapter.setTheFuckSchoolId(theFuckSchoolId);
		}
	}
}
