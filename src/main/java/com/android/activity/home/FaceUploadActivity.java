/*
 * Lets a logged-in user bind a face photo by taking a camera picture or picking one from the
 * gallery, checking that it holds exactly one face, cropping to that face and uploading it. Setup
 * creates the face engine and shows any saved face. choosePhoto asks for camera permission, which
 * leads to a dialog that offers camera or gallery. onActivityResult sets photoStatus and sends the
 * image URI to doFace. doFace decodes, rotates and runs detection on a worker thread, then posts
 * back to the main thread through handler to crop, show, save and upload. The progress dialog
 * closes when the upload finishes or the image is rejected.
 */
package com.android.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.util.DialogUtils;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.VersionInfo;
import com.arcsoft.face.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DialogUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@ContentViewInject(ContentViewId = R.layout.activity_face_upload)
public class FaceUploadActivity extends BaseActivity {


    ImageView imgFaceInto;
    AlertDialog.Builder alertDialog;
    ProgressDialog dialog;
    private FaceEngine faceEngine;
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final int ACTION_CHOOSE_IMAGE = 0x201;
    /**
     * Both the camera output and the cropped face are written to <mobile>.jpg in this folder, so
     * the crop overwrites the camera photo, and initView later reloads this same file.
     */
    String DIR = Environment.getExternalStorageDirectory() + File.separator + "RegisterFace";
    Handler handler = new Handler();
    /**
     * Core size 3, maximum 5, queue capped at 100: threads beyond the core three start only once
     * the queue is full. Each doFace call submits one task.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
    Uri photoUri;
    /**
     * 0 for a gallery pick and 1 for a camera shot. It is set in onActivityResult before doFace
     * runs, and bitmap2File reads it to choose JPEG quality 100 or 80.
     */
    int photoStatus = 0;
    /**
     * Written on the worker thread in doFace. bitmapForDraw is then read by the runnable that is
     * posted to the main thread.
     */
    Bitmap mBitmap = null;
    Bitmap bitmapForDraw = null;
    SharedPreferences preferences;

    @Override
    public void initBaseView() {
        super.initBaseView();
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("绑定人像");
        eduBar.hideGrayLine();

        initPhotoError();

        // The engine must exist before doFace can call detectFaces, which only happens after an
        // activity result.
        initEngine();
        initView();


    }

    private void initView() {
        imgFaceInto = findViewById(R.id.img_face_into);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在上传，请稍后~");
        dialog.setCanceledOnTouchOutside(false);
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // A flag of 1 shows the face already saved under the user's mobile number. Glide's memory
        // and disk caches are skipped, so a newer file at the same path is not replaced by a
        // cached copy.
        if (app.getLoginInfo().getBindFaceFlag() == 1) {
            ViewGroup.LayoutParams layoutParams = imgFaceInto.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgFaceInto.setLayoutParams(layoutParams);
            File file = new File(DIR + File.separator + app.getLoginInfo().getMobile() + ".jpg");
            Glide.with(this).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgFaceInto);
        } else {
            Log.e("initView: ", String.valueOf(app.getLoginInfo().getBindFaceFlag()));
        }

    }

    public void choosePhoto(View view) {
        /** 请求权限 */
        PermissionGen.needPermission(this, 10003, Manifest.permission.CAMERA);
    }

    /**
     * 请求权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen sends the result to the annotated method whose requestCode matches, so
        // without this call neither doCamera nor doCameraFail would run.
        PermissionGen.onRequestPermissionsResult(FaceUploadActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * 请求打开相机成功
     */
    @PermissionSuccess(requestCode = 10003)
    public void doCamera() {
        // Each option starts its activity first and then closes the sheet. The result comes back
        // through onActivityResult.
        final Dialog bottomDialog = DialogUtils.getInstance().ShowBottomDialog(FaceUploadActivity.this);
        bottomDialog.show();
        bottomDialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLocalImage();
                bottomDialog.dismiss();
            }
        });

    }
    /**
     * 请求相机权限失败
     */
    @PermissionFail(requestCode = 10003)
    public void doCameraFail() {
        // The right button opens the app's permission settings. The left one only closes the
        // dialog.
        DialogUtil.showPermissionDialog(mBaseActivity
                , UIUtil.getText(R.string.permission_camera_title)
                , UIUtil.getText(R.string.permission_camera)
                , new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onRightClick() {
                        PermissionUtil.toPermissonSetting(mBaseActivity);
                    }

                    @Override
                    public void onLeftClick() {

                    }

                });
    }

    public void chooseLocalImage() {
        // 直接使用本地相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ACTION_CHOOSE_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera may return no Intent data when EXTRA_OUTPUT was set, so any result that is not
        // a gallery pick with data is read as a camera result and the file at photoUri is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_CHOOSE_IMAGE && data != null) {
                photoStatus = 0;
                dialog.show();
                doFace(data.getData());
            } else {
                photoStatus = 1;
                dialog.show();
                doFace(photoUri);
            }
        }
    }

    /**
     * Decoding and detection run on the pool. Every UI change goes through handler, which was
     * created on the main thread when the field was set up.
     */
    private void doFace(Uri uri) {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //宽高边缘修复
                try {
                    // If decoding or rotation throws, the dialog is closed and detection is
                    // skipped.
                    mBitmap = MediaStore.Images.Media.getBitmap(
                            getApplication().getContentResolver(), uri);
                    // An EXIF value of 90, for example, turns a 4000x3000 decode into 3000x4000.
                    // The copy makes the result mutable ARGB_8888.
                    mBitmap = rotateBitmap(readPicDegree(uri), mBitmap).copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception e) {
                    Log.e("doFace: ", e.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FaceUploadActivity.this, "请上传正确的正脸单人照！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                Bitmap bitmap = ImageUtils.alignBitmapForBgr24(mBitmap.copy(Bitmap.Config.ARGB_8888, true));
                // Width and height are taken from the aligned copy so they match the byte array
                // given to detectFaces.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int format = FaceEngine.CP_PAF_BGR24;
                byte[] bgr24 = ImageUtils.bitmapToBgr24(bitmap);
                //人脸检测
                List<FaceInfo> faceInfoList = new ArrayList<>();
                // Found faces are appended to faceInfoList. If none are found, the list stays
                // empty and the posted runnable takes its last branch.
                faceEngine.detectFaces(bgr24, width, height, format, faceInfoList);
                Log.e("run: ", String.valueOf(faceInfoList.size()));
                // Copied from the same aligned bitmap, so the face rectangle's coordinates are
                // valid for the crop below.
                bitmapForDraw = bitmap.copy(Bitmap.Config.RGB_565, true);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (faceInfoList.size() > 1) {
                            Toast.makeText(FaceUploadActivity.this, "请上传单人照！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else if (faceInfoList.size() == 1) {

                            Log.e("run: ", String.valueOf(faceInfoList.get(0).getRect()));
                            // Converts the rectangle to origin and size. For example, left 100,
                            // top 50, right 300, bottom 310 gives x 100, y 50, w 200, h 260.
                            int x = faceInfoList.get(0).getRect().left;
                            int y = faceInfoList.get(0).getRect().top;
                            int w = faceInfoList.get(0).getRect().right - faceInfoList.get(0).getRect().left;
                            int h = faceInfoList.get(0).getRect().bottom - faceInfoList.get(0).getRect().top;
                            try {
                                // Bitmap.createBitmap throws IllegalArgumentException when the
                                // rectangle reaches outside the bitmap, for example a face cut off
                                // at an edge. The catch below reports that the face must be
                                // complete.
                                Bitmap b = Bitmap.createBitmap(bitmapForDraw, x, y, w, h);
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                // These bytes are used only for the preview. bitmap2File encodes b
                                // again with its own quality.
                                b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                byte[] outBytes = outputStream.toByteArray();
                                Glide.with(FaceUploadActivity.this).load(outBytes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgFaceInto);
                                ViewGroup.LayoutParams layoutParams = imgFaceInto.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                imgFaceInto.setLayoutParams(layoutParams);
                                // Saving and upload start on the main thread. The progress dialog
                                // stays open until the upload callback closes it.
                                bitmap2File(b);
                            } catch (Exception e) {
                                Log.e("run: ", e.toString());
                                Toast.makeText(FaceUploadActivity.this, "照片不符合规范，请确保取景框内有完整人脸！", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }


                        } else {
                            Toast.makeText(FaceUploadActivity.this, "请上传正确的正脸单人照！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void initEngine() {
        faceEngine = new FaceEngine();
        int afCode = faceEngine.init(this, 4294967295L,
                1, 16, 10, 189);
        VersionInfo version = new VersionInfo();
        faceEngine.getVersion(version);
        Log.e("Engine", "initEngine: init: " + afCode + "  version:" + version);
        // Zero means success. Any other code is only logged, and detection is still attempted
        // later.
        if (afCode != 0) {
            Log.e("initVideoEngine: ", ">引擎初始化失败，错误码为 %d");
        }
    }

    /**
     * Gets a file path from the DATA column of the content resolver, or from the URI path when the
     * query gives no cursor, and reads EXIF orientation from it. Only 90, 180 and 270 are
     * returned. Any other orientation, such as a flip, or an IOException while reading gives 0.
     * Other exceptions reach the catch in doFace.
     */
    public int readPicDegree(Uri uri1) {
        ExifInterface exifInterface = null;

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri1, proj, null, null, null);
            String selectedImagePath;
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                selectedImagePath = cursor.getString(column_index);
                cursor.close();
            } else {
                selectedImagePath = uri1.getPath();
            }
            exifInterface = new ExifInterface(selectedImagePath);
        } catch (IOException e) {
            Log.e("readPicDegree: ", e.toString());
        }
        if (exifInterface != null) {
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        }
        return 0;
    }


    /**
     * Applies the rotation through a Matrix with filtering on and returns the new bitmap. The
     * dimensions swap for 90 and 270.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Log.e("rotateBitmap: ", String.valueOf(degrees));
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        Log.e("rotateBitmap: ", "旋转成功");
        return bitmap;
    }

    /**
     * Creates the folder if needed, overwrites <mobile>.jpg and starts the upload only after the
     * stream is flushed and closed. Any exception is logged and the upload is skipped.
     */
    private void bitmap2File(Bitmap bitmap) {
        try {

            File path = new File(DIR);
            if (!path.exists()){
                path.mkdirs();
            }

            File file = new File(path + File.separator + app.getLoginInfo().getMobile() + ".jpg");
            Log.e("file: ", String.valueOf(file));
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Gallery picks are written at quality 100 and camera shots at 80.
            switch (photoStatus) {
                case 0:
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    break;
                case 1:
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    break;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            uploadFace(file);
        } catch (Exception e) {
            Log.e("save: ", e.toString());


        }

    }

    /**
     * Posts the file with the user's id, mobile number as account, and school id. onUploadFinish
     * closes the progress dialog, and onUploadResponse reports the outcome.
     */
    private void uploadFace(File file) {
        String Url = Common.REAL_IP + "/ijinbu/app/commonService/uploadFaceImg";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", app.getLoginInfo().getUserId());
        params.put("account", app.getLoginInfo().getMobile());
        params.put("schoolId", app.getLoginInfo().getSchool().getId());
        FileUploadUtil fileUploadUtil = new FileUploadUtil(this, Url, null, file, null, params, FileUploadUtil.FileUploadModule.TEACHER_FACE_UPLOAD);
        fileUploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
            @Override
            public void onUploadStart(Object userData) {
            }

            @Override
            public void onUploadFinish(Object userData) {
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(float progress, long sumLength, Object userData) {
            }

            @Override
            public void onUploadResponse(boolean success, List<FileInfo> backFileList, Object userData) {
                // The same builder is reused, so each response replaces the previous message
                // before a new dialog is shown.
                if (success) {
                    alertDialog.setMessage("上传成功！");
                    alertDialog.show();
                } else {
                    alertDialog.setMessage("上传失败！");
                    alertDialog.show();
                }
            }
        });
        fileUploadUtil.upface();
    }


    /**
     * photoUri is kept in a field because the camera may return no data. onActivityResult then
     * reads the photo from this file.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据文件地址创建文件
        photoUri = getMediaFileUri(TYPE_TAKE_PHOTO);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }

    public final int TYPE_TAKE_PHOTO = 1;//拍照

    /**
     * Shares the value 1 with TYPE_TAKE_PHOTO; onActivityResult takes any result other than a
     * gallery pick with data as a camera result.
     */
    public final int CODE_TAKE_PHOTO = 1;

    private Uri getMediaFileUri(int type) {
        File mediaStorageDir = new File(DIR);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        if (type == TYPE_TAKE_PHOTO) {
            // 创建一个文件
            File file = new File(mediaStorageDir.getPath() + File.separator + app.getLoginInfo().getMobile() + ".jpg");
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

}
