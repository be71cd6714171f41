/*
 * Lists the courses the user has declared, paged with pull-to-refresh and filtered by type, plan
 * and status chosen on a search screen. Each row has a swipe menu whose buttons map by index to
 * AGAIN and CHANGE. Re-declaring posts a request and then reloads from page one. Changing opens
 * DeclareCourseActivity only for rows with the rejected status. Tapping a row opens
 * MyDeclareCourseDetailActivity with the row's id. getData is the one loader, and it shares
 * pageNo, the three filters and the list with every callback: a reply for page one clears the
 * list, and any reply with a result appends rows and advances pageNo.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.MyDeclareCourseAdapter;
import com.android.activity.SelectCourse.model.MyDeclareCourseBean;
import com.android.activity.SelectCourse.model.MyDeclareCourseInfoBean;
import com.android.http.reply.DeclareAgainReq;
import com.android.http.reply.DeleteDeclareReq;
import com.android.http.reply.MyDeclareCourseReq;
import com.android.util.UIUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_my_declare_course)
public class MyDeclareCourseActivity extends BaseActivity {
    private SwipeMenuListView smListview;
    private Activity mActivity;
    private MyDeclareCourseAdapter adapter;
    private List<MyDeclareCourseInfoBean> list;
    private EduBar bar;
    private AbPullToRefreshView pullRefresh;

    /**
     * These match the index that onMenuItemClick receives, which follows the order in which
     * creator adds menu items. Reordering the addMenuItem calls changes which action each button
     * runs.
     */
    private final int AGAIN = 0, CHANGE = 1, DELETE = 2;

    /**
     * pageNo is the next page to request. Only a reply with a result advances it, so a failed
     * footer load asks for the same page again.
     */
    private int pageNo = 1, pageSize = PAGE_SIZE;

    /**
     * 筛选条件
     */
    private int typeId, planId, status;

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList<MyDeclareCourseInfoBean>();
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("我申报的列表");
        bar.mComplete.setText("筛选");

        smListview = (SwipeMenuListView) getView(R.id.sm_listview);
        pullRefresh = (AbPullToRefreshView) getView(R.id.pull_refresh);

        // creator is a field initialiser, so it is already set by the time initBaseView runs here.
        smListview.setMenuCreator(creator);

        // listener swipe menu item click event
        smListview
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position,
                                                   SwipeMenu menu, int index) {
                        Logger.v("position=" + position + " index = "
                                + index);
                        // position is the row's position in the list. Anything that is not a
                        // MyDeclareCourseInfoBean is skipped.
                        Object o = smListview.getItemAtPosition(position);
                        if (o instanceof MyDeclareCourseInfoBean) {
                            MyDeclareCourseInfoBean bean = (MyDeclareCourseInfoBean) o;
                            switch (index) {
                                case AGAIN:
                                    // On success reactCommit reloads from page one, so no local
                                    // change to the row is needed here.
                                    reactCommit(bean.getId());
                                    break;
                                case CHANGE:
                                    // The status is compared with the exact literal. Any other
                                    // status only shows a toast and opens nothing.
                                    if (!bean.getStatus().equals("拒绝")) {
                                        ToastUtils.showShortMes(mActivity, "只有被拒绝的才能修改");
                                    } else {
                                        Intent intent = new Intent(mActivity,
                                                DeclareCourseActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        startActivity(intent);
                                    }
                                    break;
                                case DELETE:
                                    break;
                            }
                        }

                        // Returning false lets the swipe list close the menu once the action has
                        // been handled.
                        return false;
                    }
                });

        // Both gestures are enabled. The footer fetches the next page and the header starts over
        // at page one.
        pullRefresh.setLoadMoreEnable(true);
        pullRefresh.setPullRefreshEnable(true);
        pullRefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                getData();
            }
        });
        pullRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resetting before loading makes the reply clear the list instead of appending a
                // duplicate first page.
                pageNo = 1;
                getData();
            }
        });
        // The adapter shares this list instance, and getData clears and refills it.
        adapter = new MyDeclareCourseAdapter(mActivity, list);
        smListview.setAdapter(adapter);
    }

    /**
     * The swipe list calls this to build a row's menu. Only the items passed to addMenuItem become
     * buttons, and their order sets the index checked against AGAIN and CHANGE.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem reAgain = new SwipeMenuItem(
                    getApplicationContext());
            reAgain.setBackground(new ColorDrawable(Color.parseColor("#69c1f3")));
            // The 70dp button width is converted to pixels for the current screen density.
            reAgain.setWidth(UIUtils.dip2px(mActivity, 70));
            reAgain.setTitle("重新申报");
            reAgain.setTitleSize(15);
            reAgain.setTitleColor(Color.WHITE);
            menu.addMenuItem(reAgain);

            SwipeMenuItem change = new SwipeMenuItem(
                    getApplicationContext());
            change.setBackground(new ColorDrawable(Color.parseColor("#71c4ba")));
            change.setWidth(UIUtils.dip2px(mActivity, 70));
            change.setTitle("修改");
            change.setTitleColor(Color.WHITE);
            change.setTitleSize(15);
            menu.addMenuItem(change);

            // the delete item is built but not added to the menu
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f94747")));
            deleteItem.setWidth(UIUtils.dip2px(mActivity, 70));
            deleteItem.setTitle("删除");
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setTitleSize(15);
        }
    };

    /**
     * On success this shows the server message, removes the row at currentIndex from the adapter's
     * items and sets them back. currentIndex must be a valid index into adapter.getItems() at the
     * moment the reply arrives.
     */
    private void delDeclare(final int id, final int currentIndex) {
        DeleteDeclareReq req = new DeleteDeclareReq();
        req.id = id;
        DoNetWork doNetWork = new DoNetWork(mActivity,
                mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    EmptyBean msg = (EmptyBean) obj;
                    ToastUtils.showShortMes(mActivity, msg.getMsg());
                    List tempList = adapter.getItems();
                    // Because currentIndex is an int, this removes by position, not by matching an
                    // element.
                    tempList.remove(currentIndex);
                    adapter.setItems(tempList);
                }
            }
        });
        doNetWork.request("正在删除~");
    }

    /**
     * 重新申报提交
     *
     * @param id
     */
    private void reactCommit(final int id) {
        DeclareAgainReq req = new DeclareAgainReq();
        req.id = id;
        req.sta = "3";
        DoNetWork doNetWork = new DoNetWork(mActivity,
                mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    EmptyBean msg = (EmptyBean) obj;
                    ToastUtils.showShortMes(mActivity, msg.getMsg());
                    // Reloads from the first page, so the re-declared row shows its new status.
                    pageNo = 1;
                    getData();
                }
            }
        });
        doNetWork.request("正在申报~");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // All three filters are replaced together. Any extra that is missing becomes 0, which
        // getData treats as no filter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            typeId = data.getIntExtra("typeId", 0);
            planId = data.getIntExtra("planId", 0);
            status = data.getIntExtra("status", 0);
            pageNo = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initBaseData() {
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        MyDeclareCourseSearchActivity.class);
                // onActivityResult does not check this request code; any OK result with data is
                // applied as filters.
                startActivityForResult(intent, 100);

            }
        });
        smListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The type check skips positions that do not hold a MyDeclareCourseInfoBean.
                Object o = smListview.getItemAtPosition(position);
                if (o instanceof MyDeclareCourseInfoBean) {
                    MyDeclareCourseInfoBean bean = (MyDeclareCourseInfoBean) o;
                    Intent intent = new Intent(mActivity,
                            MyDeclareCourseDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            }
        });

        // Loads page one once the listeners are in place.
        getData();
    }

    private void getData() {
        MyDeclareCourseReq req = new MyDeclareCourseReq();
        // Each filter is sent as text only when it is non-zero. For example, typeId 5 becomes "5",
        // and a status of 0 leaves req.status unset.
        if (typeId != 0) {
            req.typeId = "" + typeId;
        }
        if (planId != 0) {
            req.planId = "" + planId;
        }
        if (status != 0) {
            req.status = "" + status;
        }

        req.pageNo = pageNo;
        req.pageSize = pageSize;
        DoNetWork doNetWork = new DoNetWork(mActivity,
                mHttpConfig, MyDeclareCourseBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean result, Object obj) {
                        // Both indicators are finished on every reply, success or not, so
                        // whichever gesture started the load stops.
                        pullRefresh.onFooterLoadFinish();
                        pullRefresh.onHeaderRefreshFinish();
                        if (result) {
                            MyDeclareCourseBean msg = (MyDeclareCourseBean) obj;
                            // A null reply or result leaves the list and pageNo unchanged.
                            if (msg != null && msg.getResult() != null) {
                                // Example: after a filter change pageNo is 1, so the old rows are
                                // cleared, page one is appended and pageNo becomes 2. The next
                                // footer load then appends page 2.
                                if (pageNo == 1) {
                                    list.clear();
                                }

                                list.addAll(msg.getResult().getData());
                                pageNo++;
                                adapter.setItems(list);
                            }
                        }
                    }
                });
        doNetWork.request("加载中~");
    }
}
