/*
 * Binds duty-check records to list rows. Each row shows either a teacher-and-place pair or a
 * student-and-class pair, plus an image gallery and an optional video thumbnail. The activity is
 * held only through a weak reference, which both the gallery setup and the video click read, so
 * the rows do not keep the activity reachable on their own. Tapping a row's check area forwards
 * the row position to the listener set through setOnItemClickListener.
 */
package com.android.activity.oa.dutycheck.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.oa.dutycheck.model.CheckRecord;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.gallery.JujiangGridGallery;
import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CheckListAdapter extends MyBaseAdapter<CheckRecord> {
	
	
	/**
	 * Null until setOnItemClickListener is called, and row clicks are ignored while it stays null.
	 */
	private OnItemClickListener onItemClickListener;
	/**
	 * Weak reference to the activity passed to the constructor; get() returns null once the
	 * activity has been collected.
	 */
	private WeakReference<Activity> weakReference;
	
    public CheckListAdapter(Activity context, List<CheckRecord> dutyCheckRecords){
        super(context, dutyCheckRecords);
        weakReference =new WeakReference<Activity>(context);
    }
    
    @Override
	public void getItemView(final int position, View convertView, MyBaseAdapter<CheckRecord>.ViewHolder holder,final CheckRecord record) {
		if(record != null){
			//监听按钮
            final RelativeLayout dutyCheckLayout = holder.getView(R.id.viewgroup_duty_check);
            //主体内容
            LinearLayout stuNameLayout = holder.getView(R.id.ll_stu_name);
            TextView nameLabel = holder.getView(R.id.tv_name_label);
            TextView classLabel = holder.getView(R.id.tv_class_label);
            TextView stuName = holder.getView(R.id.tv_stuname);
            TextView className = holder.getView(R.id.tv_classname);
            TextView createTime = holder.getView(R.id.tv_check_time);
            TextView checkContent = holder.getView(R.id.tv_check_content);
            
            RelativeLayout vedioLayout = holder.getView(R.id.rl_vedio);
            ImageView vedioImg = holder.getView(R.id.iv_vedio);
            JujiangGridGallery gvImage = holder.getView(R.id.gv_duty_check_image);
            // The gallery is set up with the activity again on every bind, and its images are
            // cleared further down before new ones are added.
            gvImage.initGallery(weakReference.get());
            
            className.setText(record.getCla());
            checkContent.setText(record.getSituation());
            createTime.setText(record.getCreatedate());
            // Type "2" relabels the two rows as duty teacher and duty place and fills them from
            // teacherName and place instead of studentName and cla. Any other type, including
            // null, takes the student branch.
            if ("2".equals(record.getType())) {
            	stuNameLayout.setVisibility(View.VISIBLE);
            	stuName.setText(record.getTeacherName());
            	className.setText(record.getPlace());
            	nameLabel.setText("值日教师：");
            	classLabel.setText("值日地点：");
			} else {
				// An empty or null student name hides the whole name row.
				if (TextUtils.isEmpty(record.getStudentName())) {
	            	stuNameLayout.setVisibility(View.GONE);
				} else {
					stuNameLayout.setVisibility(View.VISIBLE);
					stuName.setText(record.getStudentName());
	            	className.setText(record.getCla());
				}
            	stuName.setText(record.getStudentName());
            	className.setText(record.getCla());
            	nameLabel.setText("学生姓名：");
            	classLabel.setText("班        级：");
			}
            
            // Clearing first stops a recycled row from showing the previous record's images when
            // the new record has fewer images or none.
            gvImage.removeAllImage();
            new Gson().toJson(record.getImages());
            if (record.getImages() != null && record.getImages().size() > 0) {
            	gvImage.setVisibility(View.VISIBLE);
            	gvImage.addImages(record.getImages());
			} else {
				gvImage.setVisibility(View.GONE);
			}
         
            //视频设置
            if (!TextUtils.isEmpty(record.getSituationVidesUrl())) {
            	vedioLayout.setVisibility(View.VISIBLE);
            	ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(record.getSituationVidesReviewUrl()), vedioImg, R.drawable.default_play_vedio);
            	vedioImg.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// The activity is read again at click time because it may have gone away
						// since the row was bound.
						if (weakReference.get() != null) {
							Intent playVedio = new Intent(weakReference.get(), EaseShowVideoActivity.class);
							playVedio.putExtra("remotepath",
									Tools.getCommpleteAddress(record.getSituationVidesUrl()));
							weakReference.get().startActivity(playVedio);
						} else {
							Tools.showToast("暂时无法播放视频,请退出重试", weakReference.get());
						}
							
					}
				});
			} else {
				vedioLayout.setVisibility(View.GONE);
			}
            
            // A fresh listener captures this bind's position, so a recycled row reports its
            // current index.
            dutyCheckLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
		}
	}

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Row layout whose view ids getItemView looks up.
	 */
	@Override
    public int getItemResource(){
        return R.layout.item_check_list;
    }
}
