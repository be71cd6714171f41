/*
 * Lists two honor templates in a vertical RecyclerView, each row showing a preview image and a
 * button that opens ClassHonorAddActivity with the row position as the template index. When that
 * screen returns RESULT_OK, the activity sets a flag and closes itself, passing RESULT_OK back to
 * its own caller. Backing out without that result closes it with no result set.
 */
package com.android.activity.classlist;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.Arrays;

@ContentViewInject(ContentViewId = R.layout.activity_class_honor_model)
public class ClassHonorModelActivity extends BaseActivity {

    /**
     * Request code for the add screen; onActivityResult does not compare it, so any child that
     * returns RESULT_OK leads to the same close.
     */
    private static final int REQUEST_ADD_HONOR = 2;
    private EduBar mEduBar;
    private RecyclerView mRecyclerView;
    /**
     * One entry per template: its position (0 or 1) picks the preview drawable and is sent as
     * modelType, while the string itself only labels the button.
     */
    private String[] mData = new String[]{"一", "二"};
    private BaseRecyclerAdapter<String> mAdapter;
    /**
     * Set once a child screen reports RESULT_OK; doFinish reads it to decide whether to report
     * success.
     */
    private boolean needNotifyUpdateDate = false;

    @Override
    public void initBaseView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("选择模板");
        mRecyclerView = (RecyclerView) getView(R.id.view_honor_model_recycler);
        mRecyclerView.setLayoutManager
                (new LinearLayoutManager(this));
    }

    @Override
    public void initBaseData() {
        mAdapter = new BaseRecyclerAdapter<String>(this, Arrays.asList(mData), R.layout
                .item_class_honor_model) {
            @Override
            public void convert(BaseRecycleHolder holder, final String s, final int position) {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id
                        .img_item_honor_model_pic);
                holder.setText(R.id.tv_item_honor_model_choose, "使用模板" + s);
                TextView textView = (TextView) holder.itemView.findViewById(R.id
                        .tv_item_honor_model_choose);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClassHonorModelActivity.this,
                                ClassHonorAddActivity.class);
                        // The adapter position is the template index, so the order of mData fixes
                        // which template each button opens.
                        intent.putExtra("modelType",position);
                        startActivityForResult(intent,REQUEST_ADD_HONOR);
                    }
                });
                // Only positions 0 and 1 load an image here; a third entry in mData would get a
                // label and a button but no picture.
                if (position == 0) {
                    Glide.with(ClassHonorModelActivity.this)
                            .load(R.drawable.class_honor_bg)
                            .into(imageView);
                }
                if (position == 1) {
                    Glide.with(ClassHonorModelActivity.this)
                            .load(R.drawable.class_honor_bg2)
                            .into(imageView);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The flag has to be set before doFinish, which reads it to choose whether to call
            // setResult.
            needNotifyUpdateDate = true;
            doFinish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        doFinish();
        super.onBackPressed();
    }

    private void doFinish(){
        if (needNotifyUpdateDate) {
            // Returns the intent that started this activity as the result data.
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
