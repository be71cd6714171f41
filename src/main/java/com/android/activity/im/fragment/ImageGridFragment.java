/*
 * Lists the device's videos from the media store as titles in a three-column grid, and returns the
 * tapped video to the host activity. onCreateView fills mList with a synchronous query, then
 * builds the titles in the same order. onItemClick maps the grid position back into mList, so list
 * order and adapter order must stay equal. The result sent back is the host activity's own intent
 * with path and duration extras added, set with RESULT_OK just before the activity finishes.
 */
package com.android.activity.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.android.activity.im.domain.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表，选中后以 "path"、"dur" 返回给 ImageGridActivity 的调用者
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Index-aligned with the adapter's title list, and rebuilt each time the view is created.
	 */
	private final List<VideoEntity> mList = new ArrayList<VideoEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView gridView = new GridView(getActivity());
		gridView.setNumColumns(3);
		loadVideos();
		List<String> titles = new ArrayList<String>();
		for (VideoEntity entity : mList) {
			titles.add(entity.title);
		}
		gridView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		gridView.setOnItemClickListener(this);
		return gridView;
	}

	private void loadVideos() {
		// Cleared first so that recreating the view does not append duplicates.
		mList.clear();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Video.DEFAULT_SORT_ORDER);
		// A null cursor leaves the grid empty instead of throwing.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			VideoEntity entity = new VideoEntity();
			entity.ID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			entity.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
			entity.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			entity.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
			entity.size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
			mList.add(entity);
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoEntity entity = mList.get(position);
		// Reuses the activity's launching intent as the result. "dur" is the media store duration,
		// which is in milliseconds.
		Intent intent = getActivity().getIntent().putExtra("path", entity.filePath).putExtra("dur", entity.duration);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
