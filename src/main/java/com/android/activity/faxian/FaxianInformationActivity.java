/*
 * Shows a paged list of information items, fetched from the server, in a pull-to-refresh ListView.
 * initBaseView wires the views, the adapter and the pull listeners, and initBaseData triggers the
 * first load. Each requestData call sends pazeNum and pazeSize, then either replaces the list
 * (page 1) or appends to it. pazeNum advances only on success, so a failed load retries the same
 * page. A header pull resets to page 1, while a footer pull asks for the next page.
 */
package com.android.activity.faxian;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.faxian.adapter.InformationAdapter;
import com.android.bean.InformationBean;
import com.android.bean.InformationInfoBean;
import com.android.http.reply.FaxianInformationReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_faxian_infomation)
public class FaxianInformationActivity extends BaseActivity implements View.OnClickListener {

	private Activity mActivity;
	private AbPullToRefreshView infomationPullview;
	private ListView mLvInfomation;
	private int pazeNum = 1;// 页码
	private int pazeSize = PAGE_SIZE;// 每页10条

	@Override
	public void initBaseView() {
		mActivity = this;
		EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eduBar.setTitle("头条资讯");

		infomationPullview = (AbPullToRefreshView) getView(R.id.infomation_pullview);
		mLvInfomation = (ListView) getView(R.id.lv_information);
		// The list starts empty so the adapter created below has a non-null backing list before
		// any response arrives.
		list = new ArrayList<InformationInfoBean>();

		infomationPullview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				pazeNum = 1;
				requestData();
			}
		});
		infomationPullview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				requestData();
			}
		});

		adapter = new InformationAdapter(mActivity, list);
		mLvInfomation.setAdapter(adapter);

	}

	@Override
	public void initBaseData() {
		requestData();
	}

	private List<InformationInfoBean> list;
	private InformationAdapter adapter;

	private void requestData() {
		FaxianInformationReq req = new FaxianInformationReq();
		req.pageNo = pazeNum;
		req.pageSize = pazeSize;
		new DoNetWork(mActivity, mHttpConfig, InformationBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSucc, Object result) {
				if (isSucc) {
					InformationBean bean = (InformationBean) result;
					// Page 1 replaces the list. A null data list becomes an empty list, so later
					// footer loads have something to append to.
					if (pazeNum == 1) {
						list = bean.getResult().getData();
						if (list == null) {
							list = new ArrayList<InformationInfoBean>();
						}
					} else if (bean.getResult().getData() != null) {
						list.addAll(bean.getResult().getData());
					}
					adapter.setItems(list);
					// The page only advances on success. For example, after page 1 loads pazeNum
					// becomes 2, and the next footer pull requests page 2.
					pazeNum++;
				}

				// The empty view is toggled after every response, failures included, based on what
				// the list currently holds.
				if ((list != null) && (list.size() > 0)) {
					getView(R.id.empty_view).setVisibility(View.GONE);
				} else {
					getView(R.id.empty_view).setVisibility(View.VISIBLE);
				}

				// Both pull states are finished whatever the outcome, so the indicator stops for
				// whichever gesture started the load.
				infomationPullview.onFooterLoadFinish();
				infomationPullview.onHeaderRefreshFinish();
			}
		}).request("正在加载数据...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled, and it closes the screen.
		case R.id.ib_back:
			finish();
			break;
		default:
			break;
		}
	}

}
