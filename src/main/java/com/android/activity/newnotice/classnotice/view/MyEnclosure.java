/*
 * Shows a list of attachment rows, and one of them is always built by the constructor. Each row
 * has a file-type icon, a name cut to fit, a size, an options icon and an arrow. More rows come
 * from addView or addViedo. Local paths are stored separately through setPath under string keys
 * that match each row's tag. A tap on a row opens its file. The options icon opens a bottom popup
 * that can open the file again or send a favorite request for the matching resource from setRes.
 * Call setPath, setRes, setUserId and setHttp before the user taps, because the click handlers
 * read those values at tap time.
 */
package com.android.activity.newnotice.classnotice.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.relation.adapter.ButtonChooseNewAdapter;
import com.android.http.reply.SaveFavoriteReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The RecordCallback methods at the bottom are empty, so this view ignores every recording event
 * it receives.
 */
public class MyEnclosure extends LinearLayout implements RecordCallback{
	private Context context;
	private LinearLayout llParent;

	private RelativeLayout relats;
	private RelativeLayout relat;
	private RelativeLayout rlParent;
	/**
	 * Holds every row layout in the order it was added, including the constructor's first row and
	 * the rows added by addViedo.
	 */
	public ArrayList<RelativeLayout> rlAddViedoList = new ArrayList<RelativeLayout>();
	/**
	 * Row layouts keyed by string; both initView and addView store their row under the key "0", so
	 * that key holds the last one added.
	 */
	public Map<String, RelativeLayout> rlAddViedoMap = new HashMap<String, RelativeLayout>();
	private TextView tvName;
	private TextView tvSize;
	private View vwstartstop;
	private View vwstartstop1;
	private String status = "";
	/**
	 * Maps row keys to file paths: "0" for the constructor's row and String.valueOf(id) for
	 * addView rows, filled only through setPath.
	 */
	private Map<String, String> parhMap = new HashMap<String, String>();
	/**
	 * Static, so these hold the options and arrow views of the most recently built row across all
	 * instances; each initView or addView call overwrites them.
	 */
	public static View vwdelet;
	public static ImageView varrow;
	View parent;
	public HttpConfig mHttpConfig;
	/**
	 * User id sent with favorite requests by saveFavorite; it stays null until setUserId is
	 * called.
	 */
	String setUserId;

	/** 附件资源列表 */
	ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();


	public void setHttp(HttpConfig http) { this.mHttpConfig = http; }

	/**
	 * Replaces the whole list that the favorite action in showBotton searches for a URL match; the
	 * list object is kept, not copied.
	 */
	public void setRes(ArrayList<CollectedNoticeResourcesInfo> res) {
		this.resources = res;
	}

	public void setUserId(String userId) {
		this.setUserId = userId;
	}

	public MyEnclosure(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MyEnclosure(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		initView();
	}
	
	
	/**
	 * Fills the constructor's row only while tvName and vwstartstop still point to it, since
	 * addViedo reassigns tvName.
	 */
	public void setFirstInfo(String fileName, String fileSize, String filePath){
		// Names over 20 characters become the first 17 plus "...", so a 25-character name is shown
		// as 20 characters; null or empty names go to the else branch unchanged.
		if ((!TextUtils.isEmpty(fileName)) && fileName.length() > 20){
			StringBuffer putFileName = new StringBuffer();
			putFileName.append(fileName.substring(0, 17)).append("...");
			tvName.setText(putFileName.toString());
		}else {
			tvName.setText(fileName);
		}
		tvSize.setText(fileSize);
		Drawable dDrawable = FileUtils.getAttachDrawable(filePath,context);
		vwstartstop.setBackgroundDrawable(dDrawable);
	}

	/**
	 * The key is the decimal form of position, so setPath(3, p) is what a row added with
	 * addView(3, ...) reads on tap.
	 */
	public void setPath(int position, String localPath){
		parhMap.put(""+position,localPath);
	}

	@SuppressLint("NewApi")
	private void initView()
	{
		// Sizes below are dp times density plus 0.5, then cast to int, which rounds to the nearest
		// pixel.
		float density = context.getResources().getDisplayMetrics().density;
		llParent = new LinearLayout(context);
		llParent.setOrientation(LinearLayout.VERTICAL);
		
		//-----创建每一行
		relats= new RelativeLayout(context);
		relats.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myensure_bg));
		// The constructor's row is registered under key "0", and its click handler reads
		// parhMap.get("0").
		rlAddViedoList.add(relats);
		rlAddViedoMap.put("0", relats);
		// Row height of 68.5 dp; at density 2.0 this is 68.5*2+0.5 = 137.5, cast to 137 px.
		RelativeLayout.LayoutParams linevalue= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (68.5*density+0.5));
		rlParent = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams rlvalue = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		varrow = new ImageView(context);
		RelativeLayout.LayoutParams arrowvalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		varrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collected_arrow));
		// The arrow's id lets the options icon sit to its left through LEFT_OF; the id only has to
		// be unique within rlParent, because RelativeLayout resolves rules among siblings.
		varrow.setId(R.id.enarrow_pic);
		arrowvalue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowvalue.setMargins(0, 0, 30, 0);
		
		vwdelet = new View(context);
		// 20 dp square; at density 2.0 this gives (int) 40.5 = 40 px.
		int height2 = (int) (0.5f+20*density);
		RelativeLayout.LayoutParams deletvalue = new RelativeLayout.LayoutParams(height2, height2);
		vwdelet.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_noticeinfo));
		deletvalue.addRule(RelativeLayout.LEFT_OF, R.id.enarrow_pic);
		deletvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		deletvalue.setMargins(0, 0, 30, 0);
		
		// 55 dp square for the file icon, 110 px at density 2.0.
		int height3 = (int) (0.5f+55*density);
		vwstartstop = new View(context);
		vwstartstop.setId(R.id.enclosure_pic);
		vwstartstop.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_noticeword));
		RelativeLayout.LayoutParams startstopvalue = new RelativeLayout.LayoutParams(height3, height3);
		startstopvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		startstopvalue.setMargins((int) (0.5f+12*density), 0, 0, 0);
		
		tvName = new TextView(context);
		tvName.setText("停课通知.doc");
		tvName.setId(R.id.tv_sizeflag);
		tvName.setTextColor(context.getResources().getColor(R.color.black));
		tvName.setSingleLine(true);
		RelativeLayout.LayoutParams namevalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);			
		namevalue.addRule(RelativeLayout.RIGHT_OF,R.id.enclosure_pic);
		namevalue.setMargins(10, 30, 0, 0);
		
		tvSize = new TextView(context);
		tvSize.setText("15.00k");
		tvSize.setSingleLine(true);
		tvSize.setTextColor(context.getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams sizevalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					
		sizevalue.addRule(RelativeLayout.RIGHT_OF,R.id.enclosure_pic);
		// Puts the size text under the name by using the name's id, so the name and size stack to
		// the right of the icon.
		sizevalue.addRule(RelativeLayout.BELOW,R.id.tv_sizeflag);
		sizevalue.setMargins(10, 0, 0, 0);
		
		// The icon goes in first; the relative rules reference ids, not insertion order, so the
		// order here only sets drawing order.
		rlParent.addView(vwstartstop, startstopvalue);
		rlParent.addView(vwdelet, deletvalue);
		rlParent.addView(varrow, arrowvalue);
		rlParent.addView(tvName, namevalue);
		rlParent.addView(tvSize, sizevalue);
		
		
		relats.addView(rlParent, rlvalue);
		llParent.addView(relats,linevalue);
		this.addView(llParent);
		
		// Reads the path when the row is tapped, not when it is built, so setPath(0, ...) must
		// happen before the first tap.
		relats.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				openFile(parhMap.get("0").toString());
				
			}
		});	
		vwdelet.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The options popup for the first row uses key "0" for its path lookup.
				showBotton("选择", "0");	
			}
		});	
	}
	
	
	/**
	 * Appends another attachment row under the existing ones; id becomes the tag on both the row
	 * and its options icon, and the click handlers use that tag as the path key.
	 */
	public void addView(int id, String fileName, String fileSize, String path){		
		float density = context.getResources().getDisplayMetrics().density;
		
		relats= new RelativeLayout(context);
		relats.setTag(id);
		relats.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myensure_bg));
		rlAddViedoList.add(relats);
		// Overwrites the constructor's "0" entry, so this map keeps only the newest row under that
		// key.
		rlAddViedoMap.put("0", relats);
		RelativeLayout.LayoutParams linevalue= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (68.5*density+0.5));
		rlParent = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams arrowvalues = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		

		
		varrow = new ImageView(context);
		RelativeLayout.LayoutParams arrowvalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		varrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collected_arrow));
		varrow.setId(R.id.enarrow_pic);
		arrowvalue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowvalue.setMargins(0, 0, 30, 0);
		
		// Assigning the static field here moves it to this row's options icon, and later code that
		// reads MyEnclosure.vwdelet sees this one.
		vwdelet = new View(context);
		vwdelet.setTag(id);
		int height2 = (int) (0.5f+20*density);
		RelativeLayout.LayoutParams deletvalue = new RelativeLayout.LayoutParams(height2, height2);
		vwdelet.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_noticeinfo));
		deletvalue.addRule(RelativeLayout.LEFT_OF, R.id.enarrow_pic);
		deletvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		deletvalue.setMargins(0, 0, 30, 0);
		
		int height3 = (int) (0.5f+55*density);
		View fileIcon = new View(context);
		fileIcon.setId(R.id.enclosure_pic);
		RelativeLayout.LayoutParams startstopvalue = new RelativeLayout.LayoutParams(height3, height3);
		startstopvalue.addRule(RelativeLayout.CENTER_VERTICAL);
		startstopvalue.setMargins((int)(0.5f+12*density), 0, 0, 0);
		// The icon is picked from the path passed here, while the path opened on tap comes from
		// parhMap, so both should describe the same file.
		Drawable dw = FileUtils.getAttachDrawable(path,context);
		fileIcon.setBackgroundDrawable(dw);
		
		TextView nameView = new TextView(context);
		 if ((!TextUtils.isEmpty(fileName)) && fileName.length() > 20){
			StringBuffer putFileName = new StringBuffer();
			putFileName.append(fileName.substring(0, 17)).append("...");
			nameView.setText(putFileName.toString());
		}else {
			nameView.setText(fileName);
		}
		nameView.setTextColor(context.getResources().getColor(R.color.black));
		nameView.setId(R.id.tv_sizeflag);
		RelativeLayout.LayoutParams namevalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);			
		namevalue.addRule(RelativeLayout.RIGHT_OF,R.id.enclosure_pic);
		namevalue.setMargins(10, 30, 0, 0);
		
		TextView sizeView = new TextView(context);
		sizeView.setText(fileSize);
		sizeView.setTextColor(context.getResources().getColor(R.color.normal_gray));
		RelativeLayout.LayoutParams sizevalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					
		sizevalue.addRule(RelativeLayout.RIGHT_OF,R.id.enclosure_pic);
		sizevalue.addRule(RelativeLayout.BELOW,R.id.tv_sizeflag);
		sizevalue.setMargins(10, 0, 0, 0);
		
		rlParent.addView(fileIcon, startstopvalue);
		rlParent.addView(vwdelet, deletvalue);
		rlParent.addView(varrow, arrowvalue);
		rlParent.addView(nameView, namevalue);
		rlParent.addView(sizeView, sizevalue);
		
		
		relats.addView(rlParent, arrowvalues);
		llParent.addView(relats,linevalue);
		
		relats.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// String.valueOf(tag) turns an Integer tag of 3 into "3", matching the key that
				// setPath(3, ...) wrote.
				String position = String.valueOf(v.getTag());
				openFile(parhMap.get(position).toString());
			}
		});	
		
		vwdelet.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The tag of the icon, not of the row, picks the key; both carry the same id.
				String position = String.valueOf(v.getTag());
				showBotton("选择",position);	
			}
		});	
	}
	
/**
 * Appends a media-style row with a play icon and a text label; its height and padding are raw
 * pixels, not scaled by density.
 */
public void addViedo(int i, long time){
		
       this.relat = new RelativeLayout(this.context);
       this.rlAddViedoList.add(relat);
       relat.setPadding(28, 28, 30, 28);
       relat.setTag(i);
       // A fixed height of 140 px, so on screens of different density this row does not match the
       // 68.5 dp attachment rows.
       RelativeLayout.LayoutParams layPar =
       new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,140);
       rlParent = new RelativeLayout(this.context);
       RelativeLayout.LayoutParams rlpMain = 
               new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
       // Reassigns the shared tvName field, so later setFirstInfo calls write into this row's
       // label rather than the first row's.
       tvName = new TextView(this.context);
       tvName.setText("s");
       tvName.setTextColor(context.getResources().getColor(R.color.black));
       RelativeLayout.LayoutParams namevalue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);			
		namevalue.addRule(RelativeLayout.RIGHT_OF,R.id.homemanage_time);
		namevalue.addRule(RelativeLayout.CENTER_VERTICAL);
		namevalue.setMargins(10, 0, 0, 0);
       
       // A local view that hides the static vwdelet field, so this delete icon is not published
       // through MyEnclosure.vwdelet.
       View vwdelet = new View(this.context);
       RelativeLayout.LayoutParams rlpDel = 
               new RelativeLayout.LayoutParams(30,30);

       vwdelet.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_video_del));
       rlpDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       rlpDel.addRule(RelativeLayout.CENTER_VERTICAL);
       rlpDel.setMargins(0, 0, 30, 0);
       
       // Visible only when status is "-1"; status starts as "" and no code in this class changes
       // it.
       if (status.equals("-1")) {
    	   vwdelet.setVisibility(View.VISIBLE);
       } else {
    	   vwdelet.setVisibility(View.GONE);
       }
       
       vwstartstop1 = new View(this.context);
       vwstartstop1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_video_play));
       vwstartstop1.setId(R.id.notice_title_newplay);
       RelativeLayout.LayoutParams startstopvalue1 = new RelativeLayout.LayoutParams(30, 30);
       startstopvalue1.addRule(RelativeLayout.LEFT_OF, R.id.homemanage_time);
       startstopvalue1.addRule(RelativeLayout.CENTER_VERTICAL);
       startstopvalue1.setMargins(0, 0, 100, 0);
       
       rlParent.addView(vwstartstop1, startstopvalue1);
       rlParent.addView(vwdelet, rlpDel);
       rlParent.addView(tvName, namevalue);
       relat.addView(rlParent, rlpMain);
       llParent.addView(relat,layPar);
       
		relat.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
					Integer.parseInt(String.valueOf(v.getTag()));
				
			}
		});	
	}

	
	 
	public void setParentView(View v)
	{
		this.parent = v;
	}
	
	/**
	 * Builds a bottom popup with two choices; item 0 opens the file at index's path and item 1
	 * sends a favorite request. index is a parhMap key such as "0" or "3".
	 */
	protected void showBotton (String str, final String index) {

		ArrayList<String> learningList = new ArrayList<String>();
		learningList.add("预览");
		learningList.add("收藏文件");

		//加载弹出层布局
		View mPopView = LayoutInflater.from(context).inflate(R.layout.control_upward_popuwindow, null);
		//获取选项列表控件
		ListView learning_list = (ListView) mPopView.findViewById(R.id.control_upward_list);
		// Casts the view's context to Activity, so this view must be inflated with an Activity
		// context or the popup fails with a ClassCastException.
		learning_list.setAdapter(new ButtonChooseNewAdapter((Activity) context, learningList, "1"));

		TextView tvsure = (TextView) mPopView.findViewById(R.id.tv_control_sure);
		TextView tvcancel = (TextView) mPopView.findViewById(R.id.tv_control_cancel);
		TextView tv_control_title = (TextView) mPopView.findViewById(R.id.tv_control_title);
		tv_control_title.setText(str);
		tvsure.setVisibility(View.GONE);
		// An empty title hides the title view; any other text is shown as the popup's heading.
		if (str == "") {
			tv_control_title.setVisibility(View.GONE);
		} else {
			tv_control_title.setVisibility(View.VISIBLE);
		}

		final PopupWindow popues = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popues.setFocusable(true);// 获取焦点
		popues.setOutsideTouchable(true);// 设置popWindow外部是否能被触摸
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions.
		popues.setBackgroundDrawable(new BitmapDrawable());
		popues.setAnimationStyle(R.style.popwin_anim_style);// 动画
		// rlParent is the inner layout of the most recently built row; showAtLocation uses it only
		// for the window token, and BOTTOM with offsets 0, 0 pins the popup to the bottom of the
		// screen.
		popues.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);

		learning_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long itemId) {
				// The path is looked up at the moment an item is chosen, so it reflects any
				// setPath call made after the popup opened.
				String url = parhMap.get(index).toString();
				switch (position){
					case 0:
						openFile(url);
						break;
					case  1: // 收藏
						if (!TextUtils.isEmpty(url)) {
							// Compares full addresses on both sides, so a relative path and the
							// absolute URL for the same resource still match; null entries in
							// resources are skipped.
							for (CollectedNoticeResourcesInfo resourcesInfo : resources) {
								if (resourcesInfo != null)
									if (Tools.getCommpleteAddress(url).equals(
											Tools.getCommpleteAddress(resourcesInfo.getUrl()))) {
										// Sends the request with the matched resource's id; the
										// first match wins.
										saveFavorite(resourcesInfo.getId());
										// Returning here skips the dismiss below, so after a
										// successful match the popup is still showing.
										return;
									}
							}
						}
						// Reached when the path is empty or no resource address matches; execution
						// then falls through to the dismiss.
						Tools.showToast("收藏失败", context);
						break;
				}

				popues.dismiss();
			}
		});
		tvcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popues.dismiss();
			}
		});
		tvsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popues.dismiss();

			}
		});
	}

	/**
	 * 收藏附件
	 * @param sourceId
	 */
	private void saveFavorite(String sourceId){
		// Builds the favorite request from the resource id and the user id stored by setUserId,
		// signs it and sends it through the HttpConfig stored by setHttp.
		SaveFavoriteReq req = new SaveFavoriteReq();
		req.resourceId=sourceId;
		req.userId = setUserId;
		SignGetter.setSign(req);
		new DoNetWork(context,mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
			// Only success shows the server's message; a failed request shows nothing from this
			// callback.
			if (success) {
					ResultBean rlt = (ResultBean) result;
					Tools.showToast(rlt.getMsg(), context);
				}
			}
		}).request();
	}
	 
	/**
	 * Opens a stored path: images go to the in-app picture viewer, and any other file is fetched
	 * through the cache and handed to FileUtils.openFile.
	 */
	private void openFile(String path){

		String openFilePath = Tools.getCommpleteAddress(path);
		// If the full address cannot be built, nothing is opened and no message is shown.
		if (openFilePath == null) {
			return;
		}

		if (Tools.isImage(openFilePath)) {
				// The viewer receives a JSON array with the single path, starting at position 0,
				// so only this one image can be browsed.
				List<String> datas = new ArrayList<String>();
				datas.add(openFilePath);
				Intent intent = new Intent(context, PicturePreviewActivity.class);
				intent.putExtra("position", 0);
				intent.putExtra("un_load_big_picture", false);
				intent.putExtra("return_data",new Gson().toJson(datas));
				context.startActivity(intent);
		}else {
			CacheUtil util = new CacheUtil();
			// Uses the default HttpConfig rather than mHttpConfig; the callback gets a success
			// flag and, on success, the local path of the file to open.
			util.getPath(HttpConfig.getDefault(), context, openFilePath, new DownloaderCallback() {
				@Override
				public void isSuccess(boolean b, String s) {
					if (b){
						FileUtils.openFile(context,s);
					}else {
						Tools.showToast("文件打开失败", context);
					}
				}
			});
		}
	}

	/**
	 * All four recording callbacks are empty, so none of them changes any row or field.
	 */
	@Override
	public void onError(String s) {

	}

	@Override
	public void onRecordEnd(String s) {

	}

	@Override
	public void onTimeChange(int i) {

	}

	@Override
	public void onVolumeChanger(int i) {

	}



}
