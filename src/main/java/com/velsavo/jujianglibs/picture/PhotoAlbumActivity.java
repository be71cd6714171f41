/*
 * Album picker. onCreate first adds a latest-images entry built from the caller's extras, then one
 * entry per media-store folder, and shows them in a list. Each entry is a four-string array.
 * Choosing a row returns RESULT_OK with IS_LATEST and, for a folder, FOLDER_PATH. Cancel and Back
 * both return RESULT_OK with RESULT_FINISH set.
 */
package com.velsavo.jujianglibs.picture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jujianglibs.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：第一项是“最新图片”，其后是含图片的各文件夹。选中后回到相片墙显示该相册；
 * 取消或返回则连同相片墙一起关闭（RESULT_FINISH）。
 */
public class PhotoAlbumActivity extends Activity {
	/**
	 * Index 0 is always the latest entry with a null path, so list positions and indices match.
	 */
	private final List<String[]> mAlbums = new ArrayList<String[]>(); // {文件夹路径, 名称, 数量, 首张图片}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		Intent intent = getIntent();
		// The caller supplies the count and first image of the latest entry; missing extras give 0
		// and null.
		int latestCount = intent.getIntExtra(PhotoWallActivity.LASTEST_COUNT, 0);
		String latestFirst = intent.getStringExtra(PhotoWallActivity.LASTEST_FIRST_IMG);
		mAlbums.add(new String[] { null, getString(R.string.latest_image), String.valueOf(latestCount), latestFirst });
		loadFolders();

		ListView listView = (ListView) findViewById(R.id.lv_album);
		listView.setAdapter(new AlbumAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Position 0 sends no folder path, so the caller has to rely on IS_LATEST to tell
				// which album was chosen.
				data.putExtra(PhotoWallActivity.IS_LATEST, position == 0);
				if (position != 0) {
					data.putExtra(PhotoWallActivity.FOLDER_PATH, mAlbums.get(position)[0]);
				}
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.tv_album_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAll();
			}
		});
	}

	/** 按所在文件夹归类媒体库中的图片（最新的在前） */
	private void loadFolders() {
		// LinkedHashMap keeps folders in the order they first appear, so the folder holding the
		// newest image comes first.
		Map<String, List<String>> folders = new LinkedHashMap<String, List<String>>();
		// Sorting by DATE_MODIFIED descending means each folder's list starts with its newest
		// image, which becomes the cover.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with no path, or whose path has no parent directory, are skipped.
				File parent = path == null ? null : new File(path).getParentFile();
				if (parent == null) {
					continue;
				}
				List<String> images = folders.get(parent.getAbsolutePath());
				if (images == null) {
					images = new ArrayList<String>();
					folders.put(parent.getAbsolutePath(), images);
				}
				images.add(path);
			}
			// When the query returns null, no folders are added and only the latest entry is
			// listed.
			cursor.close();
		}
		for (Map.Entry<String, List<String>> entry : folders.entrySet()) {
			String folder = entry.getKey();
			// The name is the text after the last separator, so "/sdcard/DCIM/Camera" gives
			// "Camera". get(0) always finds an image because each list is created when its first
			// path arrives.
			mAlbums.add(new String[] { folder, folder.substring(folder.lastIndexOf(File.separator) + 1),
					String.valueOf(entry.getValue().size()), entry.getValue().get(0) });
		}
	}

	private void finishAll() {
		Intent data = new Intent();
		data.putExtra(PhotoWallActivity.RESULT_FINISH, true);
		// RESULT_OK is used even for cancel; the caller tells the two cases apart by the
		// RESULT_FINISH extra.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that the default Back handling never runs and the result always
		// carries RESULT_FINISH.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAll();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mAlbums.size();
		}

		@Override
		public Object getItem(int position) {
			return mAlbums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PhotoAlbumActivity.this).inflate(R.layout.photo_album_item, parent, false);
			}
			String[] album = mAlbums.get(position);
			((TextView) convertView.findViewById(R.id.tv_album_name)).setText(album[1]);
			((TextView) convertView.findViewById(R.id.tv_album_count)).setText(album[2] + "张");
			ImageLoaderUtil.displayImage(album[3] == null ? null : "file://" + album[3],
					(ImageView) convertView.findViewById(R.id.iv_album_cover));
			return convertView;
		}
	}
}
