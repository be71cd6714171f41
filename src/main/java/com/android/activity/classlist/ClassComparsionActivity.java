/*
 * Shows a class's comparison results as a two-column grid with an empty view. initBaseView reads
 * the class id, sets up the header bar and binds an adapter to mList, then initBaseData calls
 * requestData. requestData replaces mList with the server's result list and notifies the adapter.
 */
package com.android.activity.classlist;

import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ComparsionInfo;
import com.android.activity.classlist.model.ComparsionInfoResult;
import com.android.http.request.GetClassComparsionReq;
import com.android.util.Tools;
import com.bumptech.glide.Glide;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_class_comparsion)
public class ClassComparsionActivity extends BaseActivity {

    /**
     * Intent extra key for the class whose comparison is fetched.
     */
    public static final String CLASS_ID = "class_id";

    private RecyclerViewWithEmpty mRecyclerView;

    private String mClassId;

    private final List<ComparsionInfo.ResultListBean> mList = new ArrayList<>();

    private BaseRecyclerAdapter<ComparsionInfo.ResultListBean> mAdapter;

    @Override
    public void initBaseView() {
        mClassId = getIntent().getStringExtra(CLASS_ID);

        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getResources().getString(R.string.class_comparison));
        bar.setTitleColor(getResources().getColor(R.color.black));
        bar.hideGrayLine();
        bar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));

        mRecyclerView = (RecyclerViewWithEmpty) getView(R.id.view_class_comparsion_recycler);
        mRecyclerView.setEmptyView(getView(R.id.empty_layout));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell shows the award, rate and item names. The text is cleared first because
        // holders are reused. An award of 1 with show type 1 shows text and hides the icon. An
        // award of 1 with any other show type shows the win icon when the image type is 1 and the
        // star icon otherwise. Any other award shows the empty icon.
        mAdapter = new BaseRecyclerAdapter<ComparsionInfo.ResultListBean>(this, mList, R.layout.item_class_comparsion) {
            @Override
            public void convert(BaseRecycleHolder holder, ComparsionInfo.ResultListBean bean, int index) {
                if (bean == null) {
                    return;
                }

                ImageView icon = (ImageView) holder.itemView.findViewById(R.id.img_item_comparsion_pic);
                TextView content = (TextView) holder.itemView.findViewById(R.id.tv_item_comparsion_text);
                content.setText("");
                holder.setText(R.id.tv_item_comparsion_win, bean.getAwardName());
                holder.setText(R.id.tv_item_comparsion_week, bean.getRateName());
                holder.setText(R.id.tv_item_comparsion_content, bean.getItemName());

                if (bean.getAward() == 1) {
                    ComparsionInfo.ResultListBean.ItemShowBean itemShow = bean.getItemShow();
                    if (itemShow.getShowType() == 1) {
                        content.setText(itemShow.getShowContent());
                        icon.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                        if (itemShow.getShowImgType() == 1) {
                            Glide.with(ClassComparsionActivity.this).load(R.drawable.icon_comparsion_win).into(icon);
                        } else {
                            Glide.with(ClassComparsionActivity.this).load(R.drawable.icon_comparsion_star).into(icon);
                        }
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(ClassComparsionActivity.this).load(R.drawable.icon_comparsion_null).into(icon);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));
    }

    @Override
    public void initBaseData() {
        requestData(true);
    }

    private void requestData(boolean show) {
        GetClassComparsionReq req = new GetClassComparsionReq();
        req.classId = mClassId;
        new DoNetWork(this, mHttpConfig, ComparsionInfoResult.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    try {
                        ComparsionInfo info = ((ComparsionInfoResult) data).getResult();
                        // The list is cleared before the null check, so a null result empties the
                        // grid. A failed request leaves the previous list in place.
                        mList.clear();
                        if (info != null) {
                            mList.addAll(info.getResultList());
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request(show);
    }

}
