/*
 * Full-screen image viewer: the caller passes a list of image URLs and a start index in the intent
 * extras, and the screen shows them in a horizontal RecyclerView that snaps one page per swipe,
 * starting at that index. The layout is set by the ContentViewInject annotation through
 * BaseActivity's onCreate.
 */
package com.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.adapter.PicZoomAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

import java.util.ArrayList;

/**
 * 图片查看
 */
@ContentViewInject(ContentViewId = R.layout.activity_pic_zoom)
public class PicZoomActivity extends BaseActivity {
    public static final String URL_POSITION = "URL_POSITION";
    public static final String URL_VALUE_LIST = "URL_VALUE_LIST";

    /**
     * A null bundle yields an intent with no extras, and the screen then shows nothing.
     */
    public static Intent getIntents(Activity act, Bundle bundle) {
        Intent intent = new Intent(act, PicZoomActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotated layout is inflated inside super.onCreate, so recycler_view can be found
        // right after it.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing position defaults to 0; for example position 2 with three URLs opens on the
            // third image.
            int position = bundle.getInt(URL_POSITION, 0);
            ArrayList<String> urlList = bundle.getStringArrayList(URL_VALUE_LIST);

            RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            // PagerSnapHelper makes each fling settle on a single image, giving page-by-page
            // swiping.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(mRecyclerView);

            // Without a URL list no adapter is set and the list stays empty.
            if (urlList != null) {
                mRecyclerView.setAdapter(new PicZoomAdapter(this, urlList));
                mRecyclerView.scrollToPosition(position);
            }
        }
    }
}
