/*
 * Hosts one ImageGridFragment that fills the content area. onActivityResult only passes through to
 * the superclass.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.activity.im.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity {
	private static final String TAG = "ImageGridActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After recreation, such as a rotation, the fragment manager restores the tagged fragment,
		// so checking the tag keeps a second copy from being added.
		if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, new ImageGridFragment(), TAG);
			transaction.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
