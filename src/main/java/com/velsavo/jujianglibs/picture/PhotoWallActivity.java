/*
 * Lets the user pick pictures from a grid showing either the newest MediaStore images or the image
 * files of one folder, and hands the chosen paths back to the caller. The grid's backing list is
 * shared with PhotoWallAdapter, which keeps the selection and reports changes through
 * mImageChooseListener so the done and preview buttons follow the count. The back icon and back
 * key open PhotoAlbumActivity with request code 281 to switch folders. Previewing opens
 * PicturePreviewActivity with request code 322, and the selection it returns replaces the
 * adapter's. On done, the selection goes back as a JSON string array under RESULT_IMAGE_PATHS.
 */
package com.velsavo.jujianglibs.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.picture.adapter.PhotoWallAdapter;
import com.velsavo.jujianglibs.util.BitmapUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.ScreenUtils;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 相册相片展示
 */
public class PhotoWallActivity extends Activity {
	public static final String FOLDER_PATH = "folderPath";
	public static final String IS_LATEST = "isLatest";
	/**
	 * Extra keys sent to PhotoAlbumActivity in backAction: the current grid size and its first
	 * path.
	 */
	public static final String LASTEST_COUNT = "latest_count";
	public static final String PICTURE_LIMIT = "select_limit";
	/**
	 * Key of the result extra whose value is the JSON array of chosen paths.
	 */
	public static final String RESULT_IMAGE_PATHS = "StringObj";
	// 当前活动结束
	public static final String RESULT_FINISH = "finish";
	public static final String LASTEST_FIRST_IMG = "latest_first_img";
	private ImageView mBack;
	private GridView mPhotoWall;
	private PhotoWallAdapter adapter;
	/**
	 * Same instance handed to the adapter, so updateView refills it in place and only needs
	 * notifyDataSetChanged.
	 */
	private final ArrayList<String> list = new ArrayList<String>();
	private TextView mTitle, tvSure, tvCancel;
	private TextView tvPreview;
	/**
	 * Upper bound enforced by checkImageCount; overwritten in onCreate from PICTURE_LIMIT, keeping
	 * 5 if the extra is absent.
	 */
	private int mPictureLimit = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		mPictureLimit = getIntent().getIntExtra(PICTURE_LIMIT, 5);
		ScreenUtils.initScreen(this);
		// initView must run before updateView, since updateView calls into the adapter that
		// initView creates.
		initView();
		initEvent();
		// Starts on the newest-images view with nothing selected, so both buttons begin disabled.
		updateView(true, null);
		setImageCount(0);
		setButtonEnable(0);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back_album);
		mPhotoWall = (GridView) findViewById(R.id.id_gridView);
		mTitle = (TextView) findViewById(R.id.id_title);
		tvSure = (TextView) findViewById(R.id.tv_sure);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvPreview = (TextView) findViewById(R.id.tv_preview);
		TextView empty = (TextView) findViewById(R.id.empty_view);

		mPhotoWall.setEmptyView(empty);
		adapter = new PhotoWallAdapter(this, list);
		adapter.setOnImageChooseListener(mImageChooseListener);
		mPhotoWall.setAdapter(adapter);
	}

	/**
	 * 为界面添加各种事件监听器
	 */
	private void initEvent() {
		tvPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adapter != null) {
					// Previews only the chosen paths, starting at the first, with no
					// selected-position list.
					goPreviewPicture(0, adapter.getChooseImagePaths(), null);
				}
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				backAction();

			}
		});

		tvSure.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View view) {
				if (checkImageCount()) {
					Gson gson = new Gson();
					// The selection is serialized as a JSON array, for example
					// ["/sdcard/a.jpg","/sdcard/b.jpg"].
					String jsonImage=gson.toJson(adapter.getChooseImagePaths());
	                Intent intent = new Intent();
	                intent.putExtra(RESULT_IMAGE_PATHS,jsonImage);
	                setResult(RESULT_OK,intent);
	                finish();
				}
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 判断所选图片的数目是否在限制之内
	 *
	 * @return
	 */
	private boolean checkImageCount() {
		// 如果所选图片数目超过限制，提示超过限制数目然后返回
		if (adapter == null) {
			Toast.makeText(getApplicationContext(), "请选择图片", Toast.LENGTH_SHORT).show();
			return false;
		}

		// Example with a limit of 5: 0 chosen or 6 chosen shows a toast and returns false, while 1
		// to 5 returns true.
		if (adapter.getChooseImagePaths().size() == 0) {
			Toast.makeText(getApplicationContext(), "请选择图片", Toast.LENGTH_SHORT).show();
			return false;
		} else if (adapter.getChooseImagePaths().size() > mPictureLimit) {
			Toast.makeText(getApplicationContext(),
					"最多只能选择" + mPictureLimit + "张图片", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 设置完成按钮文字
	 *
	 * @param count
	 */
	private void setImageCount(int count) {
		if (count > 0) {
			// The count is substituted into the done_with_number format string; with 0, the plain
			// done text is used.
			tvSure.setText(String.format(getResources().getString(R.string.done_with_number), count));
		} else {
			tvSure.setText(getResources().getString(R.string.done));
		}
	}

	/**
	 * 设置预览和完成按钮是否可用
	 *
	 * @param count
	 */
	private void setButtonEnable(int count) {
		if (count > 0) {
			tvPreview.setEnabled(true);
			tvSure.setEnabled(true);
			tvPreview.setTextColor(getResources().getColor(R.color.tab_blue));
			tvSure.setTextColor(getResources().getColor(R.color.tab_blue));
		} else {
			tvPreview.setEnabled(false);
			tvSure.setEnabled(false);
			tvPreview.setTextColor(getResources().getColor(R.color.text_gray));
			tvSure.setTextColor(getResources().getColor(R.color.text_gray));
		}

	}

	/**
	 * 选中图片数目变化时的监听器
	 */
	private PhotoWallAdapter.OnImageChooseListener mImageChooseListener = new PhotoWallAdapter.OnImageChooseListener() {
		@Override
		public void onImageChooseChange(List<String> selPaths) {
			setImageCount(selPaths.size());
			setButtonEnable(selPaths.size());
		}

		@Override
		public void onImagePreview(int position, List<String> selPaths) {
			// Collects the grid indexes whose paths the adapter reports as selected, so the
			// preview can mark them. For example, with list [a,b,c] and b chosen, result is [1].
			List<Integer> result = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++) {
				String str=list.get(i);
				if (adapter.isExist(str)) {
					result.add(i);
				}
			}
			// The whole grid is previewed starting at the tapped position; the selection comes
			// from adapter.isExist, not from selPaths.
			goPreviewPicture(position, list, result);
		}
	};

	/**
	 *
	 * 进入预览图片界面
	 *
	 * @param position 预览图片开始位置
	 * @param imagePathList   图片对应path的List列表
	 * @param selectPositionList 已经被选择的图片对应的List列表
	 */
	private void goPreviewPicture(int position, List<String> imagePathList, List<Integer> selectPositionList) {
		// A null list opens nothing; null entries are dropped and every other path is converted to
		// a file URI.
		if (imagePathList != null) {
			List<String> pathList = new ArrayList<String>();
			for (String path : imagePathList) {
				if (path != null) {
					pathList.add(formatPath(path));
				}
			}

			Intent intent = new Intent(this, PicturePreviewActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("return_data", new Gson().toJson(pathList));
			intent.putExtra("select_position", new Gson().toJson(selectPositionList));
			intent.putExtra("action_model", PicturePreviewActivity.MODEL_SELECT);
			// 322 is matched in onActivityResult to read back the selection the preview returns.
			startActivityForResult(intent,322);
		}
	}

	/**
	 * 格式化路径，添加file：//前缀
	 *
	 * @param path
	 *            图片路径
	 * @return 添加file：//以后的路径
	 */
	private String formatPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		if(path.startsWith("file://"))
		{
			return  path;
		}
		if(path.startsWith("/"))
		{
			return "file://" + path;
		}
		return "file:///" + path;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//根据请求代码获取图册返回路径集合，加载到页面里面去

		if(resultCode == RESULT_OK) {
			switch (requestCode)
			{
				case 281://从相册界面过来
					if(data != null) {
						// When the album screen reports it finished, this screen closes as well,
						// so control returns straight to the caller.
						boolean finish = data.getBooleanExtra(RESULT_FINISH, false);
						if (finish) {
							//都一直返回直接到调用此此类的activity
							finish();
						} else {
							// The grid and title follow the album chosen, "最新图片" included; updateView
							// drops the earlier selection, so the buttons go back to zero.
							boolean isLatest = data.getBooleanExtra(IS_LATEST, true);
							updateView(isLatest, data.getStringExtra(FOLDER_PATH));
							setImageCount(0);
							setButtonEnable(0);
						}
					}
					break;
				//图片预览界面过来
				case 322:
					if (data == null) {
						return;
					}

					// The preview returns the full selection as a JSON string array.
					String pathList = data.getStringExtra("return_data");
					if (!TextUtils.isEmpty(pathList)) {
						List<String> result = new Gson().fromJson(pathList, new TypeToken<List<String>>() {
						}.getType());
						List<String> newList = new ArrayList<String>();
						if (result != null) {
							for (String path : result) {
								// Each returned path goes through FileUtils.removeLocalPathPrefix
								// before the list becomes the adapter's new selection.
								newList.add(FileUtils.removeLocalPathPrefix(path));
							}
							// Replaces the selection entirely rather than merging, then redraws
							// and recomputes both buttons from the adapter's count.
							adapter.setChooseImagePaths(newList);
							adapter.notifyDataSetChanged();
							setImageCount(adapter.getChooseImagePaths().size());
							setButtonEnable(adapter.getChooseImagePaths().size());
						}

					}

			}
		}
	}
	/**
	 * 点击返回按钮动作
	 */
	private void backAction() {
		// This screen stays open under the album screen; the album's answer comes back as request
		// code 281.
		Intent intentAlumn = new Intent(
				this, PhotoAlbumActivity.class);
		// The count and first image are sent only when the grid has images.
		if (list != null && list.size() > 0) {
			intentAlumn.putExtra(LASTEST_COUNT, list.size());
			intentAlumn.putExtra(LASTEST_FIRST_IMG, list.get(0));
		}
		intentAlumn.putExtra(PICTURE_LIMIT, mPictureLimit);
		//跳转到相册展示界面
		startActivityForResult(intentAlumn, 281);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the album chooser instead of closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新页面
	 *
	 * @param folderPath
	 */
	private void updateView(boolean isLatest, String folderPath) {

		// Both the grid and the selection are cleared first, so a folder switch never keeps
		// selections from the previous set.
		list.clear();
		adapter.cleanChooseImagePaths();
		if (!isLatest) {
			// folderPath must be non-null here. The title is the text after the last separator,
			// for example "/sdcard/DCIM/Camera" gives "Camera".
			String folderName = folderPath.substring(
					folderPath.lastIndexOf(File.separator) + 1, folderPath.length());
			// 获得当前文件夹下的所有图片路径
			mTitle.setText(folderName);
			ArrayList<String> imageList = getAllImagePathsByFolder(folderPath);
			// A null result, for an empty or unlistable folder, leaves the list empty and the grid
			// shows its empty view.
			if (imageList != null)
				list.addAll(imageList);
		} else {
			mTitle.setText(R.string.latest_image);
			// The newest view is capped at 100 images.
			list.addAll(getLatestImagePaths(100));
		}
		adapter.notifyDataSetChanged();
		if (list.size() > 0) {
			//当我们滚动到这个位置的时候，listview会自动帮我们移动到当前状态下显示所有item的最顶部。
			mPhotoWall.smoothScrollToPosition(0);
		}
	}

	/**
	 * 获取文件夹下所有图片的路径
	 *
	 * @param folderPath
	 * @return
	 */
	private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
		File folder = new File(folderPath);
		// folder.list() returns null when the path is not a listable directory; that case and an
		// empty folder both return null.
		String[] allFileNames = folder.list();
		if (allFileNames == null || allFileNames.length == 0) {
			return null;
		}

		ArrayList<String> imageFilePaths = new ArrayList<String>();
		//找出所有的图片文件
		for (int i = allFileNames.length - 1; i >= 0; i--) {
			if (BitmapUtil.isImage(allFileNames[i])) {
				imageFilePaths.add(folderPath + File.separator
						+ allFileNames[i]);

			}
		}
		return imageFilePaths;
	}

	/**
	 *
	 * 获取最新的若干张图片路径
	 *
	 * @return
	 */
	private ArrayList<String> getLatestImagePaths(int latest) {
		// Find the last picture
		String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA};
		// The sort has no direction, so it is ascending by modification time and the newest rows
		// come last.
		final String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
		Cursor imageCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION,  //查询那几个列
				MediaStore.Images.Media.HEIGHT + ">? and " + MediaStore.Images.Media.WIDTH + ">? and " + MediaStore.Images.Media.SIZE + ">? and (" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?)",
				//找出宽和高都大于0的图片,拼出SQL语句里面where 后面的部分
				new String[]{"0", "0", "0", "image/jpg", "image/jpeg", "image/png"},
				orderBy);
		// Add images to the list

		ArrayList<String> items = new ArrayList<String>();
		if (imageCursor != null) {
			// Reads from the last row backwards, giving newest first, and stops after latest
			// entries. For example, with latest 100 and 250 matching rows, rows 249 down to 150
			// are returned.
			if (imageCursor.moveToLast()) {
				do {
					// Column 0 is DATA, the only column in the projection.
					items.add(imageCursor.getString(0)); //返回图片路径
				} while (items.size() < latest && imageCursor.moveToPrevious());
			}
			// The cursor is closed here; a null cursor yields an empty list.
			imageCursor.close();
		}

		return items;
	}
}
