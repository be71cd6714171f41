/*
 * Binds InformationInfoBean rows into the information_item layout through MyBaseAdapter's view
 * holder: cover image, shortened upload date, content, title and top count. Tapping the cover
 * records a user event and then opens WebViewActivity with the escaped link and the title.
 */
package com.android.activity.faxian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.activity.WebViewActivity;
import com.android.bean.InformationInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

import java.util.List;

public class InformationAdapter extends MyBaseAdapter<InformationInfoBean>{
	private Context mContext;
	public InformationAdapter(Context context, List<InformationInfoBean> mList) {
		super(context, mList);
		mContext = context;
	}

	@Override
	public int getItemResource() {
		return R.layout.information_item;
	}

	@Override
	public void getItemView(int position, View convertView,ViewHolder holder, final InformationInfoBean item) {
		holder.setImage(R.id.iv_content, UrlTools.getCommpleteAddress(item.getCover()));
		String ctime = item.getUploadTime();
		// Stays null when there is no upload time, so the time view gets null text.
		String dateStr = null;
		if(ctime != null)
		{
			try {
				// Keeps the text before the first space, so "yyyy-MM-dd HH:mm" becomes
				// "yyyy-MM-dd"; with no space, indexOf gives -1, substring throws, and the catch
				// keeps the whole string.
				dateStr = ctime.substring(0, ctime.indexOf(" ")); 
			} catch (Exception e) {
				dateStr = ctime;
			}
		}
		holder.setText(R.id.tv_time, dateStr);
		holder.setText(R.id.tv_content, item.getContent());
		holder.setText(R.id.tv_title, item.getTitle());
		// String concatenation turns the top count into text for the view.
		holder.setText(R.id.tv_click_num, item.getTop()+"");
		holder.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZhuGeUtil.recordUserEvent("查看头条资讯");
				Intent i = new Intent();
				// The link is passed through StringUtil.toJsonSpeCharacter before it goes into the
				// intent.
				i.putExtra("url", StringUtil.toJsonSpeCharacter(item.getUrl()));
				i.putExtra("title", item.getTitle());
				i.setClass(mContext, WebViewActivity.class);
				mContext.startActivity(i);
			}
		});
	}

}
