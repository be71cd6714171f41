/*
 * Recording control bar. Creating its view starts a recording through MediaUtil, and destroying
 * the view stops it. As the RecordCallback, it redraws the record button from the volume level
 * while shouldChange is true, and resets it to the level-0 image on an error or at the end of a
 * recording.
 */
package com.velsavo.jujianglibs.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.example.jujianglibs.R;

/**
 * 底部录音控制
 */
public class BottomFragment extends Fragment implements RecordCallback {
	private View view;
	private ImageView left;
	private ImageView right;
	private ImageView record;
	private ImageView changeView;
	MediaUtil util;
	/**
	 * When false, volume updates no longer redraw the record image; error and end events still
	 * reset it.
	 */
	private boolean shouldChange = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bottom, null);
		left = (ImageView) view.findViewById(R.id.play);
		right = (ImageView) view.findViewById(R.id.delete);
		record = (ImageView) view.findViewById(R.id.record);
		// The fragment passes itself as the RecordCallback, so the recording events below arrive
		// here. Recording begins as soon as the view is created and stops when it is destroyed.
		util = new MediaUtil(this);
		util.start(getActivity());
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		util.stopRecord();
	}

	public void setChangeView(ImageView changeView) {
		this.changeView = changeView;
	}

	@Override
	public void onTimeChange(int time) {

	}

	@Override
	public void onError(String msg) {
		// Redraws the record image at level 0 once recording fails, so no stale volume level stays
		// on screen.
		record.setImageBitmap(util.drawBitmap(0, getResources()));

	}

	@Override
	public void onRecordEnd(String outPath) {
		record.setImageBitmap(util.drawBitmap(0, getResources()));
	}

	@Override
	public void onVolumeChanger(int value) {
		if (shouldChange) {
			// The bitmap is drawn from the current volume value each time the recorder reports a
			// change.
			record.setImageBitmap(util.drawBitmap(value, getResources()));
		}

	}

	public void setShouldChange(boolean shouldChange) {
		this.shouldChange = shouldChange;
	}

}
