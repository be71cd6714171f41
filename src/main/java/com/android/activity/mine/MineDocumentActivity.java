/*
 * Shows the user's favorited network documents and the documents they picked from local storage in
 * one swipeable list, with a "title1" header row before the network files and a "title2" header
 * row before the local files. initBaseData either shows only the stored local list (uiType 3) or
 * requests the favorites from the server and then appends the local list. Local entries are stored
 * in shared preferences under the phone number plus "locFiles", and every local add or delete
 * rewrites that value. Typing in the search box rebuilds the displayed list from netResInfo and
 * locResInfo. A swipe menu deletes a row, and a tap either opens the file (uiType 1) or hands it
 * back to the caller.
 */
package com.android.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.ReleaseNoticeActivity;
import com.android.activity.newnotice.classnotice.adapter.NearbyCollectionAdapter;
import com.android.activity.newnotice.classnotice.bean.ReourceBean;
import com.android.activity.newnotice.classnotice.model.ResourceInfo;
import com.android.http.reply.CancelFavoriteReq;
import com.android.http.reply.GetReourceReq;
import com.android.util.OpenFileUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.LocFileNameUtils;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_mine_document)
public class MineDocumentActivity extends BaseActivity {
	protected SwipeMenuRecyclerView swipeMenuRecyclerView;
	/**
	 * Rows the adapter renders, header rows included; it is passed to the adapter once in
	 * initBaseView and is afterwards only changed in place (clear, add, remove) before
	 * notifyDataSetChanged, never reassigned.
	 */
	private ArrayList<ResourceInfo> allResInfo = new ArrayList<ResourceInfo>();
	/**
	 * Favorites from the server, each marked needUpLoad false; noticeReq replaces this list with
	 * the response list, and the swipe-menu check uses it to tell network rows from local ones.
	 */
	private ArrayList<ResourceInfo> netResInfo = new ArrayList<ResourceInfo>();
	/**
	 * Locally picked files, each marked needUpLoad true when added; this list, not allResInfo, is
	 * what saveLocFiles serialises, so every local add or delete must change it too.
	 */
	private ArrayList<ResourceInfo> locResInfo = new ArrayList<ResourceInfo>();
	/**
	 * Scratch lists that the search watcher fills with the matching network and local files; both
	 * are cleared before each non-empty query.
	 */
	private ArrayList<ResourceInfo> searchNetResInfo = new ArrayList<ResourceInfo>();
	private ArrayList<ResourceInfo> searchLocResInfo = new ArrayList<ResourceInfo>();
	public static final int ADD_LOCFILE_REQUESTCODE = 10001;
	private NearbyCollectionAdapter myAdapter;
	//判断是进入该界面的方式
	public static final String INTO_UI_TYPE = "used_file_count";
	/**
	 * Entry mode from the INTO_UI_TYPE extra, default 1: mode 1 opens a tapped file, mode 3 lists
	 * only local files, and any value other than 1 returns the tapped file to the caller.
	 */
	private int uiType=1;
	//附件上传数量限制
	public static final String COUNT_LIMIT = "count_limit";

	@Override
	public void initBaseView() {
		super.initBaseView();
		EduBar _EduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		_EduBar.setTitle(getString(R.string.min_document));
		_EduBar.hideGrayLine();
		parentView = getView(R.id.parent);
		swipeMenuRecyclerView = (SwipeMenuRecyclerView)getView( R.id.recycler_view);

		// 布局管理器对象
		swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
		swipeMenuRecyclerView.setHasFixedSize(true);
		// Item动画
		swipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Item的Menu创建器。
		swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
		// Item的Menu点击监听器。
		swipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
		//查询相关
		rlSearchBefor=(RelativeLayout)getView(R.id.rl_search_stu_befor);
		rlSearchAffter=(RelativeLayout)getView(R.id.rl_search_stu_affter);
		etKey=(EditText)getView(R.id.et_search_key);

		// Read before the adapter is built because the adapter receives uiType as well.
		uiType=getIntent().getIntExtra(INTO_UI_TYPE,1);
		// 添加适配器
		 myAdapter = new NearbyCollectionAdapter(this, allResInfo,uiType);
		 myAdapter.setOnItemClickListener(onItemClickListener);
		swipeMenuRecyclerView.setAdapter(myAdapter);
	}

	@Override
	public void initBaseData() {
		super.initBaseData();
		// Mode 3 skips the server request: it adds the "title2" header itself and shows the stored
		// local files only, so no "title1" section appears.
		if(uiType==3){
			ResourceInfo temp = new ResourceInfo();
			temp.setOriginalName("title2");
			allResInfo.add(temp);
			getLocFiles();
		}else{
			noticeReq();
		}
		setListener();
	}

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// 打开文件
			ResourceInfo temp=allResInfo.get(position);
			// In mode 1 a row with needUpLoad false is opened by its URL; a row with needUpLoad
			// true is opened from its stored local path.
			if(uiType==1){
					if(!temp.isNeedUpLoad()){
					OpenFileUtils.openNetFile(MineDocumentActivity.this, allResInfo.get(position).getUrl());
					}else{
						OpenFileUtils.openLocFile(MineDocumentActivity.this, allResInfo.get(position).getLocalPath());
					}
			}else{
				// Other modes send back a one-element FileInfo list as JSON under "data" with
				// RESULT_OK and close, carrying needUpLoad so the receiver can tell a stored local
				// file from a network one.
				List<FileInfo> filesList = new ArrayList<FileInfo>();
				if(temp!=null){
					FileInfo mTempFileInfo = new FileInfo();
					mTempFileInfo.setId(temp.getId());
					mTempFileInfo.setName(temp.getOriginalName());
					mTempFileInfo.setSize(temp.getSize());//传大小
					mTempFileInfo.setExt(temp.getType());
					mTempFileInfo.setUrl(temp.getUrl());
					mTempFileInfo.setLocalPath(temp.getLocalPath());//本地文件路径
					mTempFileInfo.setNeedUpLoad(temp.isNeedUpLoad());
					filesList.add(mTempFileInfo);
				}
				Intent intent = new Intent(getApplicationContext(), ReleaseNoticeActivity.class);
				intent.putExtra("data", new Gson().toJson(filesList));
				setResult(RESULT_OK, intent);
				MineDocumentActivity.this.finish();
			}

		}
	};
	// 添加菜单
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
		@Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
			// Every row, header rows included, gets the same single red delete item, sized to the
			// item_height dimension.
			int width = getResources().getDimensionPixelSize(R.dimen.item_height);
			// 各种文件的Item
			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#f45858"))) // 操作按钮的背景颜色。
					.setWidth(width) // 宽度。
					.setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度。
					.setText("删除") // 标题。
					.setTextColor(Color.WHITE) // 标题颜色。
					.setTextSize(15); // 标题大小。
			rightMenu.addMenuItem(deleteItem); // 各种文件的右侧菜单。
		}
	};
	// Menu点击，设置不同的显示内容
	private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
		/**
		 * Item的菜单被点击。
		 *
		 * @param closeable       closeable. 用来关闭菜单。
		 * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中位置。
		 * @param menuPosition    menuPosition. 这个菜单的位置。就是你在使用MenuItem的add方法是传入的顺序。
		 * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
		 */
		@Override public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
			closeable.smoothCloseMenu();// 关闭被点击的菜单。
			// Treats a row as a network row when its entry is one of the network entries, so the
			// check holds whether or not a search filter is active.
			if(netResInfo.contains(allResInfo.get(adapterPosition))){
				// The network row stays until the server confirms; delNetFile removes it in its
				// callback at this same adapter position.
				delNetFile(allResInfo.get(adapterPosition).getId(),adapterPosition);
			}else{
				// Local rows go at once: the entry is removed from locResInfo and from the display
				// list, then the shortened locResInfo is written back to preferences.
				locResInfo.remove(allResInfo.get(adapterPosition));
				allResInfo.remove(adapterPosition);
				myAdapter.notifyDataSetChanged();
				saveLocFiles();
			}

		}
	};
	private RelativeLayout rlSearchBefor, rlSearchAffter;
	private EditText etKey;
	private View parentView;
	private void setListener(){
		etKey.addTextChangedListener(new TextWatcher() {public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Every change rebuilds allResInfo, so the network and local lists stay the source of
			// truth while searching. Matching is a case-insensitive substring test on the trimmed
			// text, over the files of the source lists (not the header rows).
			public void afterTextChanged(Editable s) {
				// An empty query restores the full lists. Otherwise both sides are lowercased, so
				// "DOC" matches "Plan.docx", and each match is sorted by needUpLoad into the
				// network or local result list.
				if (!TextUtils.isEmpty(s.toString())) {
					searchNetResInfo.clear();
					searchLocResInfo.clear();
					ArrayList<ResourceInfo> files = new ArrayList<ResourceInfo>(netResInfo);
					files.addAll(locResInfo);
					for (ResourceInfo temp : files) {
						if (temp.getOriginalName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
							if (!temp.isNeedUpLoad()) {
								searchNetResInfo.add(temp);
							} else {
								searchLocResInfo.add(temp);
							}
						}
					}
					resetList(searchNetResInfo, searchLocResInfo);
				} else {
					resetList(netResInfo, locResInfo);
				}
			}
		});
	}


	/**
	 * 展示模糊搜索的结果
	 */
	private void resetList(ArrayList<ResourceInfo> listNet, ArrayList<ResourceInfo> listLoc) {
		// Rebuilds the display list in place: "title1" plus the network rows only when listNet is
		// non-empty, then "title2" and the local rows every time. E.g. 0 network and 2 local
		// matches give 3 rows: title2, then the two files.
		allResInfo.clear();
		if(listNet.size()!=0){
			ResourceInfo operation = new ResourceInfo();
			operation.setOriginalName("title1");
			allResInfo.add(operation);
			allResInfo.addAll(listNet);
		}
		ResourceInfo operation = new ResourceInfo();
		operation.setOriginalName("title2");
		allResInfo.add(operation);
		allResInfo.addAll(listLoc);
		myAdapter.notifyDataSetChanged();
	}

	/***********************以下是获取文件的方法和展示的方法*********************************/
	/**
	 * 展示收藏的列表
	 * userId
	 */
	private void noticeReq() {
		GetReourceReq request = new GetReourceReq();
		// The request carries the logged-in user's id and is signed by SignGetter before it is
		// sent.
		request.userId = app.getLoginInfo().getUserId();
		SignGetter.setSign(request);
		new DoNetWork(this, mHttpConfig, ReourceBean.class, request, new DoNetWork.MsgCallback() {
				@Override
				public void onResult(boolean sucess, Object result) {
					if (sucess) {
						ReourceBean reourceNoticeInfo = (ReourceBean)result;
						// On success with a non-empty result, netResInfo becomes the returned
						// list, and each entry is flagged as a network file before it is shown
						// under "title1".
						if(reourceNoticeInfo.getResult().size()!=0) {
							ResourceInfo operation = new ResourceInfo();
							operation.setOriginalName("title1");
							allResInfo.add(operation);
							netResInfo=reourceNoticeInfo.getResult();
							for (ResourceInfo temp : netResInfo) {
								temp.setNeedUpLoad(false);
								allResInfo.add(temp);
							}
						}
						}
					// The "title2" header and the local files are appended whether or not the
					// request succeeded, so local files still show when the server call fails.
					ResourceInfo operation = new ResourceInfo();
					operation.setOriginalName("title2");
					allResInfo.add(operation);
					getLocFiles();
				}
			}).request(true);
	}

		/*******
		 *  获得返回的选择的资源
		 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, not resultCode; a null Intent ends handling, and any
		// exception from the path lookup, the extension check or the file read is caught below and
		// only logged.
		if (requestCode == ADD_LOCFILE_REQUESTCODE) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			String filePath = LocFileNameUtils.getPath(this, uri);
			try {
				if (isConfirmFileName(filePath)) {
					File file = new File(filePath);
					String fileName = file.getName();
					long length = file.length();
					// The limit checked is the 5 MB that the message names.
					if (length > 1024 * 1024 * 5) {
						ToastUtils.showShortMes(MineDocumentActivity.this, "所选文件暂不支持大于5M");
						return;
					}
					String fileSize;
					// Sizes are in whole kilobytes, truncated: 3500 bytes gives 3500/1024 = 3, so
					// "3kb"; below 1024 bytes, e.g. 800, gives "800b".
					if (length >= 1024) {
						fileSize = String.valueOf((length / 1024)) + "kb";
					}else{
						fileSize=length+"b";
					}
						ResourceInfo operation = new ResourceInfo();
						operation.setOriginalName(StringUtil.urlDecode(fileName));
						operation.setSize(fileSize);
						// The type comes from the dotted extension at the end of the path; when no
						// branch matches, the type stays unset.
						if (filePath.endsWith(".doc")){
							operation.setType("doc");
						} else if (filePath.endsWith(".docx")) {
							operation.setType("docx");
						} else if (filePath.endsWith(".xls")) {
							operation.setType("xls");
						} else if (filePath.endsWith(".xlsx")) {
							operation.setType("xlsx");
						} else if (filePath.endsWith(".ppt")) {
							operation.setType("ppt");
						} else if (filePath.endsWith(".pptx")) {
							operation.setType("pptx");
						}
						operation.setLocalPath(filePath);
						operation.setNeedUpLoad(true);
						// The new entry goes to the end of allResInfo, which is the end of the
						// "title2" section because that section is always built last; it is also
						// added to locResInfo and persisted.
						allResInfo.add(operation);
						myAdapter.notifyDataSetChanged();
						locResInfo.add(operation);
					    saveLocFiles();
				} else {
					ToastUtils.showShortMes(getApplicationContext(), "您选择的附件格式不支持");
				}
			} catch (Exception e) {
				LogUtil.error(getClass().getSimpleName(), "选择附件出异常");
			}
		}
	}

	/**
	 * Accepts a path by its ending: .doc, .docx, .ppt and .pptx with the dot, and any name ending
	 * in xls or xlsx; a null argument throws, which onActivityResult catches.
	 */
	private boolean isConfirmFileName(String fileName) {
		boolean bool = false;
		if (fileName.endsWith(".doc")) {
			bool = true;
		} else if (fileName.endsWith(".docx")){
			bool = true;
		}else if (fileName.endsWith("xls")) {
			bool = true;
		} else if (fileName.endsWith("xlsx")) {
			bool = true;
		} else if (fileName.endsWith(".ppt")) {
			bool = true;
		} else if (fileName.endsWith(".pptx")) {
			bool = true;
		}

		return bool;
	}

	/**
	 *此处获取本地的所有文件并展示
	 */
	private void getLocFiles(){
		// Rebuilds locResInfo from the stored JSON and appends it to allResInfo, so callers add
		// the "title2" header first. An empty value adds nothing, and a parse failure is logged
		// and leaves locResInfo empty.
		locResInfo.clear();
		// The key is the user's phone number plus "locFiles", so each account keeps its own list.
		String res = SharedPreUtil.getStringShared(app.getUserPhoneNumber()+"locFiles", getApplicationContext());
		try {
			if (!TextUtils.isEmpty(res)) {
					locResInfo = new Gson().fromJson(res, new TypeToken<ArrayList<ResourceInfo>>() {
					}.getType());
					allResInfo.addAll(locResInfo);
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getSimpleName(), e.toString());
		}
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * 此处操作本地的所有文件并使用SharedPreUtil.setStringShared保存
	 */
	private void saveLocFiles(){
		// Overwrites the stored value with the whole current locResInfo as JSON; it is called
		// after each local add or delete.
		String wordtext = new Gson().toJson(locResInfo);
		SharedPreUtil.setStringShared(app.getUserPhoneNumber()+"locFiles",wordtext, getApplicationContext());
	}

	/**
	 * 取消收藏
	 *
	 * @param resourceId
	 */
	private void delNetFile(String resourceId,int pos1) {
		// The position is copied to a final local so the asynchronous callback can use it.
		final int pos=pos1;
		CancelFavoriteReq request = new CancelFavoriteReq();
		request.resourceId = resourceId;
		request.userId = app.getLoginInfo().getUserId();
		SignGetter.setSign(request);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean sucess, Object result) {
				if (sucess) {
					// Removes the entry from netResInfo and its row from the display; once
					// netResInfo is empty, the row at index 0 goes too, which is the "title1"
					// header in the lists built by noticeReq and resetList.
					netResInfo.remove(allResInfo.get(pos));
					allResInfo.remove(pos);
					if(netResInfo.size()==0){
						allResInfo.remove(0);
					}
					myAdapter.notifyDataSetChanged();
					LogUtil.log(getClass().getSimpleName(), "取消收藏成功");
				} else{
					LogUtil.log(getClass().getSimpleName(), "删除失败");
				}

			}
		}).request(true);
	}

	/**
	 * Swaps the collapsed search bar for the input bar, shows the keyboard and focuses the input;
	 * it does nothing if the first bar view was not found.
	 */
	public void showSearchOnClick(View view) {
		if (rlSearchBefor != null) {
			showKeyboard(this, etKey);
			rlSearchBefor.setVisibility(View.GONE);
			rlSearchAffter.setVisibility(View.VISIBLE);
			etKey.requestFocus();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity; every item, home or not, is reported as handled by returning
		// true.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
