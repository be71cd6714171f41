/*
 * A FrameLayout widget that lets the user collect a limited number of images, from the camera or
 * from PhotoWallActivity, and shows them through an ImagePickAdapter in a grid. initImagePick must
 * run first: it keeps the host Activity in a weak reference, inflates the layout and builds the
 * adapter, copying in any limit, upload module, request URL and parent ids set before it. Tapping
 * the add button reaches onImagePick, which requests permissions and opens a popup, and the chosen
 * source is launched from the host Activity with startActivityForResult. The host forwards results
 * to onActivityResult, which adds or removes paths in the adapter and marks the data as
 * user-edited. Getters then read paths, file infos and upload state from the adapter.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.picture.PhotoWallActivity;
import com.velsavo.jujianglibs.util.FileProviderM;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.JujiangUtils;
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
 * 描述:选择图片控件
 */

public class ImagePick extends FrameLayout implements ImagePickAdapter.OnImagePickListener {

    /**
     * Request codes for launched screens and their results; CROP_PICTURE is only matched on
     * return, where the result data is expected to carry the image Uri.
     */
    private static final int TAKE_PICTURE = 1030;
    private static final int CROP_PICTURE = 1060;

    /**
     * CHOOSE_PICTURE and TAKE_PICTURE are used when cropping is off, CROP whenever it is on.
     */
    private static final int CHOOSE_PICTURE = 1040;
    private static final int CROP = 1050;
    // 内存中该模块最大可添加的图片(音频)数量
    private int   mPictureLimit = 5;
    /**
     * Application context taken from the host Activity in initImagePick; used for inflating,
     * preferences and file Uris, and it does not keep the Activity alive.
     */
    private       Context    mContext;
    private       MyGridView mGvAddPic;


    /**
     * Set to true on adds from results, on adapter deletions and on flagged preview deletions;
     * nothing in this class resets it, and addImage or addImages do not set it.
     */
    private boolean                           isDataChangeByUser = false; //图片是否刚被用户编辑过
    /**
     * The camera and album screens are started from this Activity, so their results arrive in its
     * onActivityResult, which must forward them here.
     */
    private WeakReference<Activity>           mWeakReference;
    private ImagePickAdapter                  mImagePickAdapter;
    // 使用此最新的randomCode，做为回调时的校验
    private int                               mRandomCode;
    /**
     * Receives a fresh random code after each launch; the host is expected to pass that code back
     * to the four-argument onActivityResult.
     */
    private OnImagePickListener               mImagePickListener;
    // 最近一次发起选择图片时使用的RequestCode
    public static int REQUEST_CODE;

    /**
     * 拍照产生的临时图片路径
     */
    private List<String> tmpImgPaths = new ArrayList<String>();

    /**
     * 最近一次需要裁切的选择是否来自拍照
     */
    private boolean mCropByCamera = false;

    /**
     * 用于区分图片所属的上传模块，默认反馈模块
     */
    private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.FEEDBACK;

    /**
     * 用于记录图片上传到指定的那个服务器地址
     */
    private String mRequestUrl = null;

    /**
     * Parent ids kept here until the adapter exists; initView and setTheFuckParentParams copy them
     * into the adapter.
     */
    private String theFuckChildId ;
    private String theFuckChildUserId;
    private String theFuckClassId;
    private String theFuckSchoolId;
    private String theFuckStudentId;



    /**
     * Stores the module and pushes it to the adapter when one exists; before initImagePick,
     * initView applies the stored value instead.
     */
    public void setModule(FileUploadUtil.FileUploadModule uploadModule) {
        this.mUploadModule = uploadModule;
        if (mImagePickAdapter != null) {
            mImagePickAdapter.setModule(mUploadModule);
        }
    }

    public ImagePick(Context context) {
        super(context);
    }

    public ImagePick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     * @param context：Activity 的上下文
     */
    public void initImagePick(Context context) {
        // Delegates with a null request URL, which is handed on to the ImagePickAdapter
        // constructor.
        initImagePick(context, null);
    }

    /**
     * 初始化
     *
     * @param context：Activity 的上下文
     */
    public void initImagePick(Context context, String requestUrl) {
        // The cast requires an Activity; any other Context throws ClassCastException. The
        // reference is set before initView because that method reads both it and mContext.
        this.mWeakReference = new WeakReference<>((Activity) context);
        this.mContext = this.mWeakReference.get().getApplicationContext();
        this.mRequestUrl = requestUrl;
        // initView must come before setListener, because the adapter is created there.
        initView();
        setListener();
    }

    /**
     * 6.0兼容处理
     */
    private void setPermission() {
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            // Requests all four permissions when any of camera, audio or external write is
            // missing, using request code 100 to match doSomething below; the popup opens right
            // after this call whatever the user answers.
            if (mWeakReference.get().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || mWeakReference.get().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || mWeakReference.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.needPermission(mWeakReference.get(), 100, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE, //SD卡读取权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * Called by PermissionGen on a successful request with code 100; it is empty, so granting
     * changes no state here.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    /**
     * 各种响应
     */
    private void setListener() {
        mImagePickAdapter.setOnImagePickListener(this);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches image_pick as a child, so gv_img can be found
        // on the next line.
        inflater.inflate(R.layout.image_pick, this);
        mGvAddPic = (MyGridView) findViewById(R.id.gv_img);
        mImagePickAdapter = new ImagePickAdapter(mWeakReference.get(), mRequestUrl);
        // Copies settings stored before initialisation into the new adapter; later setter calls
        // push to it directly.
        mImagePickAdapter.setImageLimit(mPictureLimit);
        mImagePickAdapter.setModule(mUploadModule);
        mImagePickAdapter.setTheFuckChildId(theFuckChildId);
        mImagePickAdapter.setTheFuckChildUserId(theFuckChildUserId);
        mImagePickAdapter.setTheFuckClassId(theFuckClassId);
        mImagePickAdapter.setTheFuckSchoolId(theFuckSchoolId);
        mImagePickAdapter.setTheFuckStudentId(theFuckStudentId);
        mGvAddPic.setAdapter(mImagePickAdapter);
    }

    /**
     * 设置图片数量限制
     * @param count
     */
    public void setImageLimit(int count) {
        // Kept in the field so a call made before initImagePick still reaches the adapter when
        // initView runs.
        this.mPictureLimit = count;
        if (mImagePickAdapter != null) {
            mImagePickAdapter.setImageLimit(mPictureLimit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing -1 skips the random-code check in the four-argument overload.
        onActivityResult(requestCode, resultCode, data, -1);
    }

    /**
     * 需在Activity/Fragment的onActivityResult中调用
     * 处理拍照、相册选择以及预览删除后的返回结果
     * <p/>
     * randomCode用于校验回调是否属于本控件
     *
     * @param requestCode  请求码
     * @param resultCode   返回码
     * @param data         Intent数据
     * @param randomCode   随机码
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int randomCode) {
        // A mismatched code returns early only while a listener is registered, for example code 42
        // issued and 17 returned; with no listener the result is still processed.
        if (randomCode != -1 && randomCode != mRandomCode) {
            if (null != mImagePickListener) {
                return;
            }
        }
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PICTURE:// 不裁切的拍照返回，不做处理
            {
                break;
            }
            // The Uri's path component is added as it is, with no local-prefix stripping, unlike
            // addImage.
            case CROP_PICTURE:// 返回图片Uri
                if (data == null) {
                    return;
                }
                Uri mUri = data.getData();
                if (null != mUri) {
                    String uriPath = mUri.getPath();
                    mImagePickAdapter.addPath(uriPath);
                    isDataChangeByUser = true;
                } else {
                    Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case CHOOSE_PICTURE:
            {
                break;
            }
            // 预览界面返回被删除的图片位置
            case 322:
                // return_data holds a JSON array of positions, for example "[0,2]", which Gson
                // turns into [0, 2]; each entry is passed to removePath in that order.
                if (data != null && mImagePickAdapter != null) {
                    String clicks = data.getStringExtra("return_data");

                    if (TextUtils.isEmpty(clicks)) {
                        break;
                    }

                    Gson gson = new Gson();
                    List<Integer> positionList = gson.fromJson(clicks, new TypeToken<List<Integer>>() {
                    }.getType());


                    if (null == positionList || positionList.size() <= 0) {
                        break;
                    }

                    for (int position : positionList) {
                        mImagePickAdapter.removePath(position);
                    }

                    // 判断图片是否经过二次编辑（添加或删除）
                    boolean editTag = data.getBooleanExtra("data_change", false);
                    // The changed flag here follows the data_change extra rather than the removals
                    // themselves.
                    if (editTag) {
                        isDataChangeByUser = true;
                    }
                }
                break;
            case CROP:
                // A camera capture with a cropping request may come back with a null or non-null
                // Intent. The file name was stored under "tempName" in byCamera before the camera
                // started, so that commit must happen first.
                if (data == null || mCropByCamera) {
                    // 拍照返回，图片保存在缓存目录下记录的临时文件中
                    String picName = mContext.getSharedPreferences("temp", Context.MODE_PRIVATE).getString("tempName", "");
                    // Rebuilds the file the camera was told to write: a saved name of 1000.jpg
                    // gives Common.CACHEPATH + "1000.jpg".
                    String picPath = Common.CACHEPATH + picName;
                    // Recorded so delTmpFile can delete the capture later, while the same path is
                    // also added to the adapter as a picked image.
                    tmpImgPaths.add(picPath);
                    mImagePickAdapter.addPath(picPath);
                    isDataChangeByUser = true;
                    return;
                }
                // An album result carries StringObj, a JSON array of paths such as
                // ["a.jpg","b.jpg"], and each entry becomes one addPath call.
                String retImageParms = data.getStringExtra("StringObj");

                if (TextUtils.isEmpty(retImageParms)) {
                    Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                Gson gson = new Gson();
                List<String> retImageList = gson.fromJson(retImageParms, new TypeToken<List<String>>() {
                }.getType());

                if (null == retImageList || retImageList.size() == 0) {// 如果再找不到图片文件的话
                    Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (String imgPath : retImageList) {
                    mImagePickAdapter.addPath(imgPath);
                }
                isDataChangeByUser = true;
                break;
            default:
                break;
        }
    }

    /**
     * Each path has its local prefix removed before adding; a null list or a missing adapter adds
     * nothing.
     */
    public void addImages(List<String> paths) {
        if (null == paths) {
            return;
        }
        if (null != mImagePickAdapter) {
            for (String path : paths) {
                path = FileUtils.removeLocalPathPrefix(path);
                mImagePickAdapter.addPath(path);
            }
        }
    }

    /**
     * Null or empty paths are skipped before any prefix stripping.
     */
    public void addImage(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        if (null != mImagePickAdapter) {
            imgPath = FileUtils.removeLocalPathPrefix(imgPath);
            mImagePickAdapter.addPath(imgPath);
        }
    }

    /**
     * 监听ImagePickAdapter点击了添加图片按钮
     */
    @Override
    public void onImagePick() {
        // The only caller of showPicturePicker in this class, and it always asks for cropping, so
        // both sources launch with the CROP code.
        showPicturePicker(mWeakReference.get(), true);
    }

    /**
     * Each item goes through addImage(FileInfo), which skips null entries and hands the object to
     * the adapter unchanged.
     */
    public void addImageInfos(List<FileInfo> fileInfos) {
        if (null == fileInfos) {
            return;
        }
        if (null != mImagePickAdapter) {
            for (FileInfo fileInfo : fileInfos) {
                addImage(fileInfo);
            }
        }
    }

    public void addImage(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        if (null != mImagePickAdapter) {
            mImagePickAdapter.addPath(fileInfo);
        }
    }
    /**
     * Clears the adapter's paths but neither resets isDataChangeByUser nor deletes temporary
     * files.
     */
    public void removeAllImage() {
            if (null != mImagePickAdapter) {
                mImagePickAdapter.removeAllPaths();
            }
    }

    /**
     * @param context 弹窗选择上下文
     * @param isCrop  是否需要裁切
     */
    @SuppressLint("WorldWriteableFiles")
    private void showPicturePicker(Context context, final boolean isCrop) {

        // 弹出选择框前先申请权限
        setPermission();


        // Both choices below share one requestCode field, and each sets it before launching.
        ImagePickPopupWindow window = new ImagePickPopupWindow(context);
        window.setOnPickTypeSelectListener(new ImagePickPopupWindow.OnPickTypeSelectListener() {

            int requestCode;

            @Override
            public void byCamera() {// 拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String picName;
                // With cropping, a timestamp name is saved under tempName, for example 1000 ms
                // gives 1000.jpg, so the CROP result can rebuild the path; without cropping every
                // capture reuses homework.jpg.
                if (isCrop) {
                    requestCode = CROP;
                    mCropByCamera = true;
                    SharedPreferences preferences = mContext.getSharedPreferences("temp", mContext.MODE_PRIVATE);
                    picName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("tempName", picName);
                    editor.commit();
                } else {
                    requestCode = TAKE_PICTURE;
                    picName = "homework.jpg";
                }
                // The camera writes to this cache file through a Uri from FileProviderM, so the
                // image itself is not read from the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderM.getUriForFile(mContext, new File(Common.CACHEPATH, picName)));
                mWeakReference.get().startActivityForResult(intent, requestCode);
                // Static, so the last request code is shared by every ImagePick instance.
                REQUEST_CODE = requestCode;
                // 通知监听者，生成新的随机码
                doImagePickCallBack();

            }

            @Override
            public void byAlbum() {// 打开相册选择图片
                // Cleared so that a later CROP result with data is parsed as an album list rather
                // than treated as a capture.
                mCropByCamera = false;

                if (isCrop) {
                    requestCode = CROP;
                } else {
                    requestCode = CHOOSE_PICTURE;
                }

                Intent intent = new Intent();
                intent.setClass(mWeakReference.get(), PhotoWallActivity.class);

                // Passes how many more images the adapter can take, so the album selection stays
                // within the limit.
                intent.putExtra("select_limit", mImagePickAdapter.getImageRemainSize());

                mWeakReference.get().startActivityForResult(intent, requestCode);

                // 记录本次请求码
                REQUEST_CODE = requestCode;
                // 通知监听者，生成新的随机码
                doImagePickCallBack();

            }
        });
        window.show(mWeakReference.get());
    }

    @Override
    public void onImageDelete() {
        // Deletions made inside the adapter count as user edits.
        isDataChangeByUser = true;
    }

    /**
     * 预览图片时通知监听者，使用适配器的随机码做回调校验
     */
    @Override
    public void onImagePreView(int pos) {
        if (null != mImagePickListener) {

            // Preview uses the adapter's random code instead of a fresh one, or -1 when there is
            // no adapter, which turns off the check on return.
            mRandomCode = (mImagePickAdapter == null ? -1 : mImagePickAdapter.getRandomCode());


            mImagePickListener.onImagePick(mRandomCode);
        }
    }

    /**
     * 清除所有本次编辑过程中产生的无用临时图片
     */
    public void delTmpFile() {
        // The list is not cleared, so repeated calls try the same paths again; File.delete signals
        // failure by returning false, which is ignored.
        for (String path : tmpImgPaths) {
            try {
                File file = new File(path);
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取图片文件列表
     *
     * @return
     */
    public List<File> getImageFiles() {
        // Wraps each adapter path in a File; needs initImagePick first, since getImagePaths
        // returns null before it.
        List<File> mImageFileList = new ArrayList<>();
        for (String path : getImagePaths()) {
            mImageFileList.add(new File(path));
        }
        return mImageFileList;
    }

    /**
     * 获取相关图片地址
     *
     * @return
     */
    public List<String> getImagePaths() {
        return mImagePickAdapter == null ? null : mImagePickAdapter.getPaths();
    }

    /**
     * 以JSON形式返回已上传图片的信息
     *
     * @return
     */
    public String getResponeInfor() {
        // Serialises the adapter's FileInfo list to JSON with Gson; the adapter must already
        // exist.
        List<FileInfo> fileInfos = mImagePickAdapter.getFileInfos();

        StringBuffer sb = new StringBuffer();
        Gson gson = new Gson();
        String json = gson.toJson(fileInfos);
        sb.append(json);
        return sb.toString();
    }

    /**
     * 是否上传成功
     *
     * @return boolean
     */
    public boolean isUpSuccess() {
        // Delegates upload status to the adapter, which, as for getFileInfos below, must already
        // exist.
        return mImagePickAdapter.isUploadSuccess();
    }

    public List<FileInfo> getFileInfos() {
        return mImagePickAdapter.getFileInfos();
    }

    /**
     * 当前模块下的图片、音频，是否经过用户删除等编辑过程
     *
     * @return
     */
    public boolean isDataChangeByUser() {
        return isDataChangeByUser;
    }


    public void setOnImagePickListener(OnImagePickListener onImagePickListener) {
        this.mImagePickListener = onImagePickListener;
    }

    public interface OnImagePickListener {
        void onImagePick(int randomCode);
    }

    /**
     * Issues a new code and passes it to the listener after each launch; without a listener
     * mRandomCode keeps its previous value.
     */
    private void doImagePickCallBack() {
        if (null != this.mImagePickListener) {
            mRandomCode = JujiangUtils.getRandomInt();
            mImagePickListener.onImagePick(mRandomCode);
        }
    }


    /**
     * Stores the ids for initView and also pushes them to the adapter at once when it already
     * exists.
     */
    public void setTheFuckParentParams(String theFuckChildId,  String theFuckChildUserId,String theFuckClassId,String theFuckSchoolId,String theFuckStudentId)
    {
        this.theFuckChildId = theFuckChildId;
        this.theFuckChildUserId = theFuckChildUserId;
        this.theFuckClassId = theFuckClassId;
        this.theFuckSchoolId = theFuckSchoolId;
        this.theFuckStudentId = theFuckStudentId;
        if(null != mImagePickAdapter)
        {
            mImagePickAdapter.setTheFuckChildId(theFuckChildId);
            mImagePickAdapter.setTheFuckChildUserId(theFuckChildUserId);
            mImagePickAdapter.setTheFuckClassId(theFuckClassId);
            mImagePickAdapter.setTheFuckSchoolId(theFuckSchoolId);
            mImagePickAdapter.setTheFuckStudentId(theFuckStudentId);
        }
    }
}
