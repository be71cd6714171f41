/*
 * Builds a compound form widget that lets a user attach pictures, short voice recordings and
 * favorite items, then reports what was gathered to its host. The constructors only create the
 * bare FrameLayout. initImageSound must be given the host Activity before anything is inflated,
 * and setters called earlier just store their values for initView to apply. Three toolbar buttons
 * each toggle one section inside a sliding Panel, and a cover view closes everything. Recording is
 * driven by MediaUtil with this widget as its callback target. Picture and favorite results arrive
 * through onActivityResult, which the host Activity has to forward because every picker is started
 * on that Activity.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.picture.PhotoWallActivity;
import com.velsavo.jujianglibs.util.FileProviderM;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Acts as its own listener for the panel, the recorder callbacks, the audio list and both
 * adapters, so every user action comes back into this class. The shared flags (recording state,
 * elapsed time, data changed) therefore live in one place.
 */
public class ImageSoundPick extends FrameLayout
        implements Panel.OnPanelListener, RecordCallback, AudioViewLayout.OnSoundPickLinstener, ImagePickAdapter.OnImagePickListener, AttachmentAdapter.OnFavoritePickListener {
    /**
     * 读取图片
     */
    private final static int CHOOSE_PICTURE = 1040;
    // 裁剪
    private final static int CROP = 1050;
    /**
     * 裁剪图片
     */
    private final static int CROP_PICTURE = 1060;
    /**
     * 拍照获取图片
     */
    private final static int TAKE_PICTURE = 1030;

    //获取收藏图片
    public final static int GET_FAVORITE = 1070;

    /**
     * One request code is shared by the full request in setPermission and by the single-permission
     * requests made by the sound and picture buttons.
     */
    private static final int PermissionRequestCode = 100;

    /**
     * The host Activity is held weakly, but get() is dereferenced throughout with no null check,
     * so the widget is only usable while that Activity is alive.
     */
    private WeakReference<Activity> mWeakReference;
    /**
     * Application context taken from the host Activity, used for inflation, SharedPreferences and
     * FileProvider URIs.
     */
    private Context mContext;
    //图片
    private ImagePickAdapter mImagePickAdapter;
    //收藏
    private AttachmentAdapter mFavoriteAdapter;
    /**
     * 图片
     */
    private MyGridView mGvAddPic;
    /**
     * 图片收藏
     */
    private MyGridView mGvAddFavorite;
    private Panel bottomPanel;
    private ImageButton addImage, addSound, addFavorite;
    private LinearLayout mLlImage, mLlSound, mLlFavorite;
    private RelativeLayout recordButton;
    private View mViewCover;
    private ImageView mRecordImage;
    private RelativeLayout mRlRecordImage;
    private AudioViewLayout mSoundView;
    private MediaUtil mediaUtil;
    /**
     * Held for one recording. It is acquired after a successful start in the touch listener and
     * released on a kept save, on a too-short recording, on cancel and in stop().
     */
    private PowerManager.WakeLock wakeLock;
    //录音按钮是否产生作用
    private boolean startRecord;
    /**
     * 是否启用录音
     */
    private boolean mSoundEnable = true;
    private boolean mImageEnable = true;
    //是否添加收藏功能
    private boolean mFavoriteEnable;
    //收藏添加功能是否可用
    private boolean mFavoriteAddEnable;
    // 用于判断用户是否改变了数据：删除，增加图片，增加语音
    private boolean isDataChangeByUser;

    /**
     * Handed to the image adapter in initView. The album picker asks the adapter for its remaining
     * count rather than reading this value directly.
     */
    private final int mPictureLimit = 5;
    //收藏上限
    private final int mFarvoriteLimit = 5;
    /**
     * Recording ceiling in the units onTimeChange reports. onTimeChange saves automatically at
     * this value and warns once five units before it.
     */
    private final int mRecordTimeLimit = 60;

    /**
     * 录音时间长度
     **/
    private int recordDur;

    // 拍照生成的临时图片,在退出页面的时候需要进行清除
    private List<String> tmpImgPaths = new ArrayList<>();


    /**
     * Defaults to LEAVE. setModule may change it before or after initImageSound, and initView
     * pushes the stored value into the adapter and the audio view.
     */
    private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.LEAVE;

    /**
     * 老师家长端相关参数，用于上传语音文件等
     */
    private String theFuckChildId;
    private String theFuckChildUserId;
    private String theFuckClassId;
    private String theFuckSchoolId;

    public ImageSoundPick(Context context) {
        this(context, null);
    }

    public ImageSoundPick(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSoundPick(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Required setup step: the context must be an Activity or the cast throws. The order matters
     * because setListener attaches to views that initView finds, and initView reads the enable
     * flags, module and parent params stored by any setters called earlier.
     */
    public void initImageSound(Context context) {
        mWeakReference = new WeakReference<Activity>((Activity) context);
        mContext = mWeakReference.get().getApplicationContext();
        PowerManager pm = (PowerManager) mWeakReference.get().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP keeps the screen on, and turns it on,
        // while a recording is in progress.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "powerTag");
        initView();
        setListener();
        setPermission();
    }

    /**
     * Runs only on API 23 and above, where runtime permissions exist. If any of camera, record
     * audio or write storage is missing, all four permissions, including read storage, are
     * requested together through PermissionGen. If those three are granted, nothing is asked even
     * when read storage is not.
     */
    private void setPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (mWeakReference.get().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || mWeakReference.get().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || mWeakReference.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.needPermission(mWeakReference.get(), PermissionRequestCode,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                // 需要写SD的状态权限
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                );
            }
        }
    }

    @PermissionSuccess(requestCode = PermissionRequestCode)
    public void doSomething() {

    }

    /**
     * Forwards the module to whichever of the image adapter and audio view already exist. Before
     * initImageSound both are null and only the field changes.
     */
    public void setModule(FileUploadUtil.FileUploadModule module) {
        mUploadModule = module;
        if (mImagePickAdapter != null) {
            mImagePickAdapter.setModule(mUploadModule);
        }
        if (mSoundView != null) {
            mSoundView.setModule(mUploadModule);
        }
    }

    public void setOnFavoritePickListener(AttachmentAdapter.OnFavoritePickListener listener) {
        mFavoritePickListener = listener;
    }

    /**
     * Safe to call before initialisation: then only the flag is set, and initView applies it once
     * the button exists. The same holds for the picture and favorite setters.
     */
    public void setSoundEnable(boolean enable) {
        mSoundEnable = enable;
        if (addSound != null) {
            if (mSoundEnable) {
                addSound.setVisibility(VISIBLE);
            } else {
                addSound.setVisibility(GONE);
            }
        }
    }

    public void setImageEnable(boolean enable) {
        mImageEnable = enable;
        if (addImage != null) {
            if (mImageEnable) {
                addImage.setVisibility(VISIBLE);
            } else {
                addImage.setVisibility(GONE);
            }
        }
    }

    /**
     * The second flag is only stored here and passed back in by initView. The shown code reads it
     * nowhere else.
     */
    public void setFavoriteEnable(boolean enable, boolean addEnable) {
        mFavoriteEnable = enable;
        mFavoriteAddEnable = addEnable;
        if (addFavorite != null) {
            if (mFavoriteEnable) {
                addFavorite.setVisibility(VISIBLE);
            } else {
                addFavorite.setVisibility(GONE);
            }
        }
    }

    /**
     * Inflates the layout into this view and finds every child. The parent params and module
     * passed on here are whatever the setters stored before initImageSound: null values and LEAVE
     * if none were set.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.image_sound_pick, this);

        mSoundView = (AudioViewLayout) findViewById(R.id.avl_audio);
        mSoundView.setTheFuckParentParams(theFuckChildId, theFuckChildUserId, theFuckClassId, theFuckSchoolId);
        mSoundView.setModule(mUploadModule);
        mGvAddPic = (MyGridView) findViewById(R.id.gv_img);
        mGvAddFavorite = (MyGridView) findViewById(R.id.gv_ll_favorite);
        mLlImage = (LinearLayout) findViewById(R.id.ll_image);
        mLlSound = (LinearLayout) findViewById(R.id.ll_video);
        mLlFavorite = (LinearLayout) findViewById(R.id.ll_favorite);
        // 下面三个按钮控制
        addImage = (ImageButton) findViewById(R.id.ib_add_img);
        addSound = (ImageButton) findViewById(R.id.ib_add_sound);
        addFavorite = (ImageButton) findViewById(R.id.ib_add_favorite);
        mViewCover = findViewById(R.id.view_cover);
        mRecordImage = (ImageView) findViewById(R.id.recording_image);
        mRlRecordImage = (RelativeLayout) findViewById(R.id.rl_recording_image);

        // Reapplies the visibility flags now that the buttons exist, since setters called earlier
        // found them null.
        setSoundEnable(mSoundEnable);
        setImageEnable(mImageEnable);
        setFavoriteEnable(mFavoriteEnable, mFavoriteAddEnable);

        bottomPanel = (Panel) findViewById(R.id.bottomPanel);
        recordButton = (RelativeLayout) findViewById(R.id.el_record_button);

        // The image adapter gets the Activity itself rather than the application context, plus the
        // picture limit, the module and the four parent params.
        mImagePickAdapter = new ImagePickAdapter(mWeakReference.get());
        mImagePickAdapter.setImageLimit(mPictureLimit);
        mImagePickAdapter.setModule(mUploadModule);
        mImagePickAdapter.setTheFuckChildId(theFuckChildId);
        mImagePickAdapter.setTheFuckChildUserId(theFuckChildUserId);
        mImagePickAdapter.setTheFuckClassId(theFuckClassId);
        mImagePickAdapter.setTheFuckSchoolId(theFuckSchoolId);
        mGvAddPic.setAdapter(mImagePickAdapter);

        // The favorites adapter is built with a null second argument and the favorite limit.
        mFavoriteAdapter = new AttachmentAdapter(mWeakReference.get(), null);
        mFavoriteAdapter.setFileLimit(mFarvoriteLimit);
        mGvAddFavorite.setAdapter(mFavoriteAdapter);

        // Passing this makes the widget the recorder's callback target. saveSound replaces this
        // instance after each kept recording.
        mediaUtil = new MediaUtil(this);
    }

    /**
     * Must run after initView, because every listener is attached to a view or adapter created
     * there.
     */
    private void setListener() {
        //语音播放
        mSoundView.setOnSoundPickLinstener(this);

        mImagePickAdapter.setOnImagePickListener(this);
        mFavoriteAdapter.setOnFavoritePickListener(this);
        bottomPanel.setOnPanelListener(this);
        // 开启/关闭录音布局
        addSound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without microphone permission the section stays closed and only RECORD_AUDIO is
                // requested. The user has to tap again once it is granted.
                if (!PermissionUtil.checkPermission(mWeakReference.get(), Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils.showShortMes(mWeakReference.get(), "请先授权录音权限");
                    PermissionGen.needPermission(mWeakReference.get(), PermissionRequestCode,
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO
                            }
                    );
                    return;
                }
                // Resets the other two buttons' icons and hides their sections, so at most one
                // section is visible at a time.
                addImage.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_image_btn));
                addFavorite.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_favorite_btn));

                mLlImage.setVisibility(View.GONE);
                mLlFavorite.setVisibility(View.GONE);

                // Toggle: if this section is already visible, it closes together with the panel
                // and cover. Otherwise the panel opens and this section and the cover are shown.
                // The picture and favorite handlers repeat the same pattern.
                if (mLlSound.getVisibility() == View.VISIBLE) {
                    if (bottomPanel.isOpen()) {
                        bottomPanel.setOpen(false, false);
                    }
                    mLlSound.setVisibility(View.GONE);
                    mViewCover.setVisibility(View.GONE);
                    addSound.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_sound_btn));
                } else {
                    if (!bottomPanel.isOpen()) {
                        bottomPanel.setOpen(true, false);
                    }
                    mLlSound.setVisibility(View.VISIBLE);
                    mViewCover.setVisibility(View.VISIBLE);
                    addSound.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_sound_btn_select));
                }

            }
        });
        // 开启/关闭图片布局
        addImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only CAMERA is checked here. The storage permissions go through setPermission,
                // which showPicturePicker calls again.
                if (!PermissionUtil.checkPermission(mWeakReference.get(), Manifest.permission.CAMERA)) {
                    ToastUtils.showShortMes(mWeakReference.get(), "请先授权相机权限");
                    PermissionGen.needPermission(mWeakReference.get(), PermissionRequestCode,
                            new String[]{
                                    Manifest.permission.CAMERA
                            }
                    );
                    return;
                }

                addSound.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_sound_btn));
                addFavorite.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_favorite_btn));

                mLlSound.setVisibility(View.GONE);
                mLlFavorite.setVisibility(View.GONE);

                if (mLlImage.getVisibility() == View.VISIBLE) {
                    if (bottomPanel.isOpen()) {
                        bottomPanel.setOpen(false, false);
                    }
                    mLlImage.setVisibility(View.GONE);
                    mViewCover.setVisibility(View.GONE);
                    addImage.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_image_btn));
                } else {
                    if (!bottomPanel.isOpen()) {
                        bottomPanel.setOpen(true, false);
                    }
                    mViewCover.setVisibility(View.VISIBLE);
                    mLlImage.setVisibility(View.VISIBLE);
                    addImage.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_image_btn_select));
                }
            }
        });

        // 开启/关闭收藏布局
        addFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favorites toggle has no permission check, unlike the other two.
                addImage.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_image_btn));
                addSound.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_sound_btn));

                mLlImage.setVisibility(View.GONE);
                mLlSound.setVisibility(View.GONE);
                if (mLlFavorite.getVisibility() == View.VISIBLE) {
                    if (bottomPanel.isOpen()) {
                        bottomPanel.setOpen(false, false);
                    }
                    mLlFavorite.setVisibility(View.GONE);
                    mViewCover.setVisibility(View.GONE);
                    addFavorite.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_favorite_btn));
                } else {
                    if (!bottomPanel.isOpen()) {
                        bottomPanel.setOpen(true, false);
                    }
                    mViewCover.setVisibility(View.VISIBLE);
                    mLlFavorite.setVisibility(View.VISIBLE);
                    addFavorite.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_favorite_btn_select));
                }
            }
        });

        // 点击阴影关闭所有
        mViewCover.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the panel without checking its state and returns all three sections and
                // icons to idle.
                bottomPanel.setOpen(false, false);
                mLlSound.setVisibility(View.GONE);
                mLlImage.setVisibility(View.GONE);
                mLlFavorite.setVisibility(View.GONE);
                mViewCover.setVisibility(View.GONE);
                addImage.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_image_btn));
                addSound.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_sound_btn));
                addFavorite.setImageDrawable(getResources().getDrawable(R.drawable.file_pick_favorite_btn));
            }
        });

        // 录音按钮的touch事件
        recordButton.setOnTouchListener(new RecordTouchListener());

    }

    /**
     * Drives recording from raw touch events on the record button. Returning true for every event
     * consumes ACTION_DOWN, which is what lets the button keep receiving the later UP or CANCEL of
     * the same press. Every event, moves included, first stops any playback.
     */
    class RecordTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 开始点击按钮时停止播放
            mSoundView.stopPlay();
            // 放开按钮
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger saves, but saveSound ignores the call when no recording was
                // started, for example when the press began at the voice limit.
                saveSound();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // An aborted press discards the recording and releases the wake lock.
                if (startRecord) {
                    startRecord = false;
                    try {
                        mediaUtil.stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mediaUtil.getPath() != null)
                        new File(mediaUtil.getPath()).delete();
                    wakeLock.release();
                    hideRecordLayout();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // At the voice limit a press only shows a toast and starts nothing. startRecord
                // stays false, so the following ACTION_UP saves nothing.
                if (mSoundView.isReachLimit()) {
                    Toast.makeText(getContext(), "语音数量已达上限", Toast.LENGTH_SHORT).show();
                } else {
                    // A new recording starts only when the elapsed counter is zero, which
                    // hideRecordLayout resets after each save, cancel or error. If the counter is
                    // nonzero, the press just clears it and the user must press again.
                    if (recordDur == 0) {
                        startRecord = true;
                        try {
                            mediaUtil.start(mContext);
                            mRlRecordImage.setVisibility(VISIBLE);
                            wakeLock.acquire();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed start rolls every flag back so the next ACTION_UP saves
                            // nothing. The wake lock is not taken, because acquire comes after
                            // start in the try block.
                            recordDur = 0;
                            isToastShow = false;
                            startRecord = false;
                            mRlRecordImage.setVisibility(View.GONE);
                        }
                    } else {
                        recordDur = 0;
                        isToastShow = false;
                    }
                }
            }
            return true;
        }
    }


    /**
     * Opens the camera-or-album chooser. The request code chosen here decides which branch of
     * onActivityResult handles the result. onImagePick always passes true for isCrop, so on that
     * path both sources use CROP.
     */
    private void showPicturePicker(Context context, final boolean isCrop) {

        setPermission();

        final ImagePickPopupWindow imagePickPopupWindow = new ImagePickPopupWindow(context);
        imagePickPopupWindow.setOnPickTypeSelectListener(new ImagePickPopupWindow.OnPickTypeSelectListener() {

            int requestCode;

            @Override
            public void byCamera() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without cropping, the camera always writes to the same fixed name in the cache
                // directory. With cropping, the name becomes the current milliseconds plus .jpg.
                String tempName = "homework.jpg";
                /** 是否裁剪 */
                if (isCrop) {
                    requestCode = CROP;
                    // The name is stored under the key tempName because the CROP camera branch of
                    // onActivityResult reads it back from these preferences rather than from a
                    // field. commit writes synchronously, so the value is saved before the camera
                    // starts.
                    SharedPreferences sp = mContext.getSharedPreferences("temp", Context.MODE_PRIVATE);
                    tempName = System.currentTimeMillis() + ".jpg";
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tempName", tempName);
                    editor.commit();
                } else {
                    requestCode = TAKE_PICTURE;
                }
                // The camera writes to a FileProvider URI for the file in Common.CACHEPATH, so the
                // image itself does not come back in the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderM.getUriForFile(mContext, new File(Common.CACHEPATH, tempName)));
                /** 开启一个带有返回值的Activity */
                mWeakReference.get().startActivityForResult(intent, requestCode);
            }

            @Override
            public void byAlbum() {
                // Album picks also use CROP when cropping is requested. onActivityResult tells the
                // two sources apart by the StringObj extra.
                if (isCrop) {
                    requestCode = CROP;
                } else {
                    requestCode = CHOOSE_PICTURE;
                }
                Intent intent = new Intent();
                intent.setClass(mWeakReference.get(), PhotoWallActivity.class);
                // Caps the photo wall at the adapter's remaining slots. For example, with three
                // images added and a limit of five, the user may pick two.
                intent.putExtra("select_limit", mImagePickAdapter.getImageRemainSize());
                mWeakReference.get().startActivityForResult(intent, requestCode);
            }
        });
        imagePickPopupWindow.show(mWeakReference.get());

    }

    /**
     * Receives every picker result. The pickers are started on the host Activity, so this runs
     * only when that Activity passes its results here. A result code other than RESULT_OK is
     * dropped before any branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // CROP serves both sources. Album returns a JSON string list in "StringObj"; camera
            // returns no such list (null data or an empty Intent) and the file is found through
            // the saved temp name.
            case CROP:
                if (data != null && data.hasExtra("StringObj")) {
                    // 从相册选择返回
                    String imgJson = data.getStringExtra("StringObj");
                    // An empty JSON string and an empty list both end in the failure toast and
                    // leave the data-changed flag untouched. Each returned path goes through
                    // addImage, which drops empty entries and strips the local prefix.
                    if (!TextUtils.isEmpty(imgJson)) {
                        Gson gson = new Gson();
                        List<String> paths = gson.fromJson(imgJson, new TypeToken<List<String>>() {
                        }.getType());
                        if (paths == null || paths.size() == 0) {
                            Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            for (String path : paths) {
                                addImage(path);
                            }
                            isDataChangeByUser = true;
                        }
                    } else {
                        Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 拍照返回，图片保存在本地临时文件中
                    SharedPreferences sp = mContext.getSharedPreferences("temp",
                            Context.MODE_PRIVATE);
                    // Reads back the name byCamera stored. The full path is also kept in
                    // tmpImgPaths so delTmpFile can remove the camera file later.
                    String tempName = sp.getString("tempName", "");
                    String tmp = Common.CACHEPATH + tempName;
                    tmpImgPaths.add(tmp);
                    addImage(tmp);
                    isDataChangeByUser = true;
                }
                break;
            // Uses the path component of the returned URI as a file path. A missing Intent returns
            // silently, and a missing URI shows the failure toast.
            case CROP_PICTURE:
                if (data == null) {
                    return;
                }
                //此处可将返回的信息，传递给外界调用使用。
                Uri uri = data.getData();
                if (uri != null) {
                    String result = uri.getPath();
                    addImage(result);
                    isDataChangeByUser = true;
                } else {
                    Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // 图片预览页返回被删除的图片位置
            case 322:
                if (data == null || mImagePickAdapter == null) {
                    return;
                }
                // The preview page returns a JSON list of positions. Each position is passed to
                // removePath in the order received.
                String select = data.getStringExtra("return_data");
                if (!TextUtils.isEmpty(select)) {
                    Gson gson = new Gson();
                    List<Integer> integers = gson.fromJson(select, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (integers != null && integers.size() > 0) {
                        for (Integer p : integers) {
                            mImagePickAdapter.removePath(p);
                        }
                        // Removing positions alone does not mark the data changed; only a true
                        // data_change extra does.
                        if (data.getBooleanExtra("data_change", false)) {
                            isDataChangeByUser = true;
                        }
                    }
                }
                break;
            case GET_FAVORITE:
                if (data == null || mFavoriteAdapter == null) {
                    return;
                }
                String fav = data.getStringExtra("data");
                Gson gson = new Gson();
                List<FileInfo> fileInfos = gson.fromJson(fav, new TypeToken<List<FileInfo>>() {
                }.getType());
                List<FileInfo> favorites = new ArrayList<>();
                favorites.addAll(mFavoriteAdapter.getFavorites());
                // With no current favorites, every returned item is added at once. Otherwise each
                // returned item is added only if no existing non-null entry equals it. For
                // example, with A and B present and B and C returned, only C is added.
                if (favorites.size() == 0) {
                    favorites.addAll(fileInfos);
                    addFavorites(favorites);
                    isDataChangeByUser = true;
                } else {
                    if (fileInfos != null) {
                        for (FileInfo info : fileInfos) {
                            boolean isFounded = false;
                            for (FileInfo information : favorites) {
                                if (information == null) {
                                    continue;
                                }
                                if (information.equals(info)) {
                                    isFounded = true;
                                    break;
                                }
                            }
                            if (!isFounded) {
                                addFavorite(info);
                                isDataChangeByUser = true;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 是否已显示剩余时间提示
     **/
    private boolean isToastShow;

    /**
     * 结束录音并保存语音
     */
    private void saveSound() {
        // Reached both from the finger release and from the time limit in onTimeChange. Clearing
        // startRecord first makes any second call for the same recording do nothing, e.g. a finger
        // lifted after an automatic save.
        if (startRecord) {
            startRecord = false;// 防止录音未开始也能保存录音
            try {
                mediaUtil.stopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRlRecordImage.setVisibility(View.GONE);
            // 录制语音时间短于2秒的视为无效语音
            if (recordDur < 2) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                // recordDur holds the last value onTimeChange reported, so a press released after
                // one reported unit is discarded here and its file deleted.
                if (mediaUtil.getPath() != null)
                    new File(mediaUtil.getPath()).delete();
                wakeLock.release();
            } else {
                // The path has to be read before mediaUtil is replaced with a fresh instance for
                // the next recording.
                String path = mediaUtil.getPath();
                mediaUtil = new MediaUtil(this);
                mSoundView.addAudioView(path);
                if (mSoundView.getVisibility() == View.GONE && !TextUtils.isEmpty(path)) {
                    mSoundView.setVisibility(View.VISIBLE);
                }
                isDataChangeByUser = true;
                wakeLock.release();
            }
            // Runs in both branches, hiding the indicator and clearing the counter and the warning
            // flag, which lets the next ACTION_DOWN start a new recording.
            hideRecordLayout();
        }
    }

    /**
     * Resets only the indicator and counters. The wake lock and startRecord are left to the
     * callers.
     */
    private void hideRecordLayout() {
        mRlRecordImage.setVisibility(View.GONE);
        recordDur = 0;
        isToastShow = false;
    }

    /**
     * Keeps each reported elapsed value. With the limit of 60: at 55 the warning shows and
     * isToastShow blocks repeats from 56 to 59. At 60 saveSound stops the recording and keeps it,
     * as if the finger had been lifted.
     */
    @Override
    public void onTimeChange(int recordDur) {
        this.recordDur = recordDur;
        if (this.recordDur >= mRecordTimeLimit) {
            saveSound();
        } else if (recordDur >= mRecordTimeLimit - 5) {
            // 提示可录制时间
            if (!isToastShow) {
                Toast.makeText(getContext(), "可录制时间剩余5秒", Toast.LENGTH_SHORT).show();
                isToastShow = true;
            }
        }
    }

    /**
     * The error and end callbacks both only reset the indicator and counters.
     */
    @Override
    public void onError(String errorMessage) {
        hideRecordLayout();
    }

    @Override
    public void onRecordEnd(String mediaFile) {
        hideRecordLayout();
    }

    /**
     * Redraws the recording indicator for each reported volume, using the bitmap MediaUtil builds.
     */
    @Override
    public void onVolumeChanger(int volume) {
        mRecordImage.setImageBitmap(mediaUtil.drawBitmap(volume, getResources()));
    }

    /**
     * Called from the image adapter's add action. It always asks for cropping mode, so the results
     * come back under CROP.
     */
    @Override
    public void onImagePick() {
        showPicturePicker(mWeakReference.get(), true);
    }

    @Override
    public void onImageDelete() {
        isDataChangeByUser = true;
    }

    @Override
    public void onImagePreView(int position) {
    }

    /**
     * 该页面的暂停
     */
    public void stop() {
        // Stops any playback, then stops the recorder while swallowing its exceptions, before
        // discarding an unfinished recording.
        if (mSoundView != null) {
            mSoundView.stopPlay();
        }
        if (mediaUtil != null) {
            try {
                mediaUtil.stopPlay();
                mediaUtil.stopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A recording cut off here is discarded, as on a cancelled press, and the wake lock released.
            if (startRecord) {
                startRecord = false;
                if (mediaUtil.getPath() != null)
                    new File(mediaUtil.getPath()).delete();
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                hideRecordLayout();
            }
        }
    }

    /**
     * Deletes each camera temp file that onActivityResult recorded, ignoring failures. The list is
     * not cleared, so a second call retries the same paths.
     */
    public void delTmpFile() {
        for (String path : tmpImgPaths) {
            try {
                new File(path).delete();
            } catch (Exception e) {
            }
        }
    }

    // 获取录音文件
    public List<File> getSoundFiles() {
        // Built from getSoundPaths, which returns a new list that is empty when there is no audio
        // view or no recording.
        List<File> files = new ArrayList<>();
        List<String> paths = getSoundPaths();
        for (String p : paths) {
            files.add(new File(p));
        }
        return files;
    }

    // 获取录音路径
    public List<String> getSoundPaths() {
        List<String> paths = new ArrayList<>();
        if (mSoundView != null && mSoundView.getPaths().size() != 0) {
            paths.addAll(mSoundView.getPaths());
        }
        return paths;
    }

    // 获取图片文件
    public List<File> getImageFiles() {
        List<File> files = new ArrayList<>();
        List<String> paths = getImagePaths();
        for (String p : paths) {
            files.add(new File(p));
        }
        return files;
    }

    // 获取图片路径
    public List<String> getImagePaths() {
        // Returns the adapter's list as it comes, or null before initImageSound. getSoundPaths, by
        // contrast, always builds a new list.
        return (mImagePickAdapter == null ? null : mImagePickAdapter.getPaths());
    }

    // 获取收藏夹文件
    public List<File> getFavoriteFiles() {
        // Each favorite becomes a File built from its local path.
        List<File> files = new ArrayList<>();
        List<FileInfo> infos = getFavoriteInfos();
        for (FileInfo info : infos) {
            files.add(new File(info.getLocalPath()));
        }
        return files;
    }

    // 获取收藏夹文件信息
    public List<FileInfo> getFavoriteInfos() {
        // null before initImageSound, as with getImagePaths.
        return (mFavoriteAdapter == null ? null : mFavoriteAdapter.getFavorites());
    }

    /**
     * 收藏还可以选择的数量
     */
    public int getFavoriteLimitCount() {
        // Remaining favorite slots under the limit of five: three favorites leave 2 and five leave
        // 0. A null list or a list over the limit also gives 0.
        int count = 0;
        List<FileInfo> favorites = getFavoriteInfos();
        if (favorites != null && favorites.size() <= mFarvoriteLimit) {
            count = mFarvoriteLimit - favorites.size();
        }
        return count;
    }

    /**
     * Adds every item without a duplicate check. Deduplication against existing favorites happens
     * only in the GET_FAVORITE branch of onActivityResult.
     */
    public void addFavorites(List<FileInfo> favorites) {
        if (favorites == null || mFavoriteAdapter == null) {
            return;
        }
        for (FileInfo info : favorites) {
            mFavoriteAdapter.addFavorite(info);
        }
    }

    /**
     * 添加已发布过的收藏作品
     */
    public void addFavorite(FileInfo fileInfo) {
        if (fileInfo == null || mFavoriteAdapter == null) {
            return;
        }
        mFavoriteAdapter.addFavorite(fileInfo);
    }

    /**
     * A null list, or a call before initImageSound, is ignored. Each item then goes through
     * addImage(FileInfo).
     */
    public void addImageInfos(List<FileInfo> infos) {
        if (infos == null || mImagePickAdapter == null) {
            return;
        }
        for (FileInfo info : infos) {
            addImage(info);
        }
    }

    /**
     * 添加已发布过的图片
     */
    public void addImage(FileInfo fileInfo) {
        if (fileInfo == null || mImagePickAdapter == null) {
            return;
        }
        // Published images go in as FileInfo objects, while addImage(String) takes a local path.
        mImagePickAdapter.addPath(fileInfo);
    }

    /**
     * 添加多个图片路径
     */
    public void addImages(List<String> paths) {
        // Each path passes through addImage(String) and its checks.
        for (String path : paths) {
            addImage(path);
        }
    }

    /**
     * 添加图片路径
     */
    public void addImage(String path) {
        // Empty paths are dropped, and the local prefix is stripped before the adapter sees the
        // path. Picker results and outside callers share this step.
        if (TextUtils.isEmpty(path) || mImagePickAdapter == null) {
            return;
        }
        path = FileUtils.removeLocalPathPrefix(path);
        mImagePickAdapter.addPath(path);
    }

    public void addSoundInfos(List<FileInfo> infos) {
        if (mSoundView == null || infos == null) {
            return;
        }
        for (FileInfo info : infos) {
            addSound(info);
        }
    }

    /**
     * 添加已发布过的语音
     */
    public void addSound(FileInfo fileInfo) {
        if (mSoundView == null || fileInfo == null) {
            return;
        }
        // A published voice item with no local path is skipped entirely.
        if (TextUtils.isEmpty(fileInfo.getLocalPath())) {
            return;
        }
        mSoundView.addAudioView(fileInfo);
        // Adding any voice makes the audio list visible if it was hidden.
        if (mSoundView.getVisibility() == View.GONE) {
            mSoundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加多个语音路径
     */
    public void addSounds(List<String> paths) {
        for (String path : paths) {
            addSound(path);
        }
    }

    /**
     * 添加语音路径
     */
    public void addSound(String path) {
        // Only null or empty paths are rejected here. Neither this nor the FileInfo variant sets
        // the data-changed flag.
        if (mSoundView == null || TextUtils.isEmpty(path)) {
            return;
        }
        mSoundView.addAudioView(path);
        if (mSoundView.getVisibility() == View.GONE) {
            mSoundView.setVisibility(View.VISIBLE);
        }
    }

    // 获取包含将要发送到服务器和已经发送到服务器的所有文件
    public List<FileInfo> getFileInfos() {
        // Concatenates images, then sounds, then favorites. The image and sound parts are skipped
        // when their component does not exist.
        List<FileInfo> list = new ArrayList<>();
        if (mImagePickAdapter != null) {
            List<FileInfo> imgsPath = mImagePickAdapter.getFileInfos();
            list.addAll(imgsPath);
        }
        if (mSoundView != null) {
            List<FileInfo> soundsPath = mSoundView.getFileInfos();
            list.addAll(soundsPath);
        }
        List<FileInfo> favoritePath = getFavoriteInfos();
        list.addAll(favoritePath);
        return list;
    }

    /**
     * 是否录音、图片和附件都上传成功了
     */
    public boolean isUploadSuccess() {
        // Any one incomplete upload among the three makes the result false. A component that was
        // never created counts as done, so before initImageSound this returns true.
        if (mSoundView != null && !mSoundView.isUploadSuccess()) {
            return false;
        }
        if (mImagePickAdapter != null && !mImagePickAdapter.isUploadSuccess()) {
            return false;
        }
        if (mFavoriteAdapter != null && !mFavoriteAdapter.isUploadSuccess()) {
            return false;
        }
        return true;
    }

    @Override
    public void onPanelOpened(Panel panel) {

    }

    @Override
    public void onPanelClosed(Panel panel) {

    }

    /**
     * 是否有数据改变
     */
    public boolean isDataChangeByUser() {
        // Set by user picks, deletions and kept recordings. Nothing shown here ever resets it, and
        // the programmatic add methods do not set it.
        return isDataChangeByUser;
    }

    @Override
    public void onFavoritePick() {
        // Forwards the adapter's pick request to the listener given to setOnFavoritePickListener.
        // With none set, the tap does nothing.
        if (mFavoritePickListener != null) {
            mFavoritePickListener.onFavoritePick();
        }
    }

    @Override
    public void onFavoriteDelete() {
        // Marks the data changed before forwarding, so the flag is set even with no outside
        // listener.
        isDataChangeByUser = true;
        if (mFavoritePickListener != null) {
            mFavoritePickListener.onFavoriteDelete();
        }
    }

    private AttachmentAdapter.OnFavoritePickListener mFavoritePickListener;

    @Override
    public void onSoundDelete() {
        // Deleting a voice below the limit brings the record button back after onSoundFull hid it.
        isDataChangeByUser = true;
        if (recordButton != null && !mSoundView.isReachLimit()) {
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSoundFull() {
        // Hiding the button at the limit works alongside the toast check made on ACTION_DOWN.
        if (recordButton != null) {
            recordButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置家长端数据上传关联参数，用于上传语音文件等
     */
    public void setTheFuckParentParams(String childId, String childUserId, String classId, String schoolId) {
        // Stores the four values for initView and also forwards them at once to any component
        // already created. Either call order relative to initImageSound therefore reaches the
        // image adapter and the audio view.
        theFuckChildId = childId;
        theFuckChildUserId = childUserId;
        theFuckClassId = classId;
        theFuckSchoolId = schoolId;
        if (mImagePickAdapter != null) {
            mImagePickAdapter.setTheFuckChildId(childId);
            mImagePickAdapter.setTheFuckChildUserId(childUserId);
            mImagePickAdapter.setTheFuckClassId(classId);
            mImagePickAdapter.setTheFuckSchoolId(schoolId);
        }
        if (mSoundView != null) {
            mSoundView.setTheFuckParentParams(childId, childUserId, classId, schoolId);
        }
    }

}
