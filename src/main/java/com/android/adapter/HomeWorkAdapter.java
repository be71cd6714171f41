/*
 * Binds a list of homework records to ListView rows. Each row shows the creation time, publish
 * status, first image, target classes, first book content, and read and review counts. getView
 * fills a recycled holder and attaches a new click listener object to each tappable view. Each
 * listener captures the row position and looks it up again in the shared eduHomeWork list when
 * clicked. Count taps open HomeWorkIslookActivity with the record as JSON, and the row body and
 * the edit action start activities for result with request code 1060. Delete and remind ask for
 * confirmation, send a request through DoNetWork, and on success notify the registered
 * onHomeWorkUpdateListener.
 */
package com.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.EvaluationWorkActivity;
import com.android.activity.homeworkmanage.HomeWorkIslookActivity;
import com.android.activity.homeworkmanage.StudentWorkDetailsActivity;
import com.android.activity.homeworkmanage.model.BooksInfo;
import com.android.activity.homeworkmanage.model.ClassesInfo;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.http.reply.DeletHomeworkByIdReq;
import com.android.http.reply.SendNoticeForReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeWorkAdapter extends BaseAdapter {

    /**
     * Cast from the constructor argument; rows and listeners use it for the layout inflater,
     * mHttpConfig and for starting activities.
     */
    private BaseActivity activity;
    /**
     * Backing list, held by reference. setData replaces it and the delete dialog shrinks it in
     * place, so a captured position is resolved against whatever list is current at click time.
     */
    private ArrayList<EduHomeWorkInfo> eduHomeWork = new ArrayList<EduHomeWorkInfo>();// 初始化数据
    /**
     * Scratch field that getView overwrites with each row's classes; it carries nothing from one
     * row to the next.
     */
    private ArrayList<ClassesInfo> classes = new ArrayList<ClassesInfo>();// 班级列表
    /**
     * Reassigned in getView to each row's books, like classes.
     */
    private ArrayList<BooksInfo> books = new ArrayList<BooksInfo>();// 作业列表

    /**
     * When true, rows hide the action button bar and show the teacher name; the value is also
     * passed to detail screens as the "is_master" extra.
     */
    private boolean isSchoolMaster = false;

    /**
     * Optional and null-checked before each use, so delete and remind still work when no listener
     * is set.
     */
    private onHomeWorkUpdateListener mListener;
    
	/** 未发布 */
    public static final String STATUS_UNPUBLISH = "0";
    /** 已发布 */
    public static final String STATUS_PUBLISH = "1";
    /** 已保存(未完成) */
    public static final String STATUS_SAVE = "2";


    /**
     * The activity must be a BaseActivity or the cast throws ClassCastException; the list is
     * stored as given, not copied.
     */
    public HomeWorkAdapter(Activity activity,
            ArrayList<EduHomeWorkInfo> eduHomeWork, boolean isSchoolMaster) {
        this.activity = (BaseActivity) activity;
        this.eduHomeWork = eduHomeWork;
        this.isSchoolMaster = isSchoolMaster;
    }

    /**
     * Single listener slot; a later call replaces the earlier listener.
     */
    public void setOnHomeWorkUpdateListener(onHomeWorkUpdateListener listener) {
        mListener = listener;
    }

    /*
     * 刷新当前布局 setData方法调用notifyDataSetChanged()
     */
    public void setData(ArrayList<EduHomeWorkInfo> eduHomeWork) {
        // The new list replaces the old one by reference, and notifyDataSetChanged makes the
        // ListView call getCount and getView again.
        this.eduHomeWork = eduHomeWork;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return eduHomeWork.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so code that needs a record must read it from the list it passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HomeWorkHolder holder = null;

        // A recycled view that has no holder tag is handled like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.homework_list_item, null);
            holder = new HomeWorkHolder();

            /** 时间 */
            holder.homeWorkTime = (TextView) convertView
                    .findViewById(R.id.tv_homework_timedata);
            /** 作业状态 */
            holder.homeWorkStatus = (TextView) convertView
                    .findViewById(R.id.tv_homewrok_status);
            /** 图片 */
            holder.homeWorkPicture = (ImageView) convertView
                    .findViewById(R.id.iv_homework_picture);

            /** 班级目标 */
            holder.homeWorkClass = (TextView) convertView
                    .findViewById(R.id.tv_homework_class_data);

            /** 作业内容 */
            holder.homeWorkContent = (TextView) convertView
                    .findViewById(R.id.tv_homework_content_data);

            /** 作业查看 */
            holder.homeWorkChecked = (TextView) convertView
                    .findViewById(R.id.tv_homework_checked);

            // Unread count, shown next to the read count.
            holder.homeWorkUnChecked = (TextView) convertView
                    .findViewById(R.id.tv_homework_unchecked);

            /** 作业点评 */
            holder.homeWorkFeedback = (TextView) convertView
                    .findViewById(R.id.tv_homework_feedback);

            // Unreviewed count, shown next to the reviewed count.
            holder.homeWorkUnFeedBack = (TextView) convertView
                    .findViewById(R.id.tv_homework_unfeedback);

            /** 删除 **/
            holder.homeWorkDelete = convertView
                    .findViewById(R.id.tv_del);

            /** 要做的事 **/
            holder.homeWorkTodo = (Button) convertView
                    .findViewById(R.id.btn_todo);
            /** 作业的布局 **/
            holder.information = (RelativeLayout) convertView
                    .findViewById(R.id.rl_homework_information);

            // Block holding the read and review counts; it is visible only for published homework.
            holder.homeWorkSta = (LinearLayout) convertView
                    .findViewById(R.id.ll_homework_status);

            // Action button bar, hidden in school-master mode.
            holder.mBtnLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_button);
            holder.mTvTeacherTitle = (TextView) convertView
                    .findViewById(R.id.tv_homework_teacher);
            holder.mTvTeacherName = (TextView) convertView
                    .findViewById(R.id.tv_homework_teacher_name);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HomeWorkHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps its previous text and listeners.
        final EduHomeWorkInfo entity = eduHomeWork.get(position);
        if (entity != null) {
            holder.homeWorkTime.setText(entity.getCreateTime());
            //作业列表布局刷新
            if(isSchoolMaster){
            	// School masters see who assigned the work but get no action buttons.
            	holder.mBtnLayout.setVisibility(View.GONE);
            	holder.mTvTeacherTitle.setVisibility(View.VISIBLE);
            	holder.mTvTeacherName.setVisibility(View.VISIBLE);
            	holder.mTvTeacherName.setText(entity.getTeacherName());
            }else{
            	holder.mBtnLayout.setVisibility(View.VISIBLE);
            	holder.mTvTeacherTitle.setVisibility(View.GONE);
            	holder.mTvTeacherName.setVisibility(View.GONE);
            }
            /** 0=>未发布，1=>已发布，2=>已保存 */
            if (STATUS_UNPUBLISH.equals(entity.getStatus())) {
                // Status "0" labels the button for editing and hides the count block.
                holder.homeWorkStatus.setText("未发布");
                holder.homeWorkTodo.setText("编辑作业");
                holder.homeWorkSta.setVisibility(View.GONE);
            } else if (STATUS_SAVE.equals(entity.getStatus())) {
                holder.homeWorkStatus.setText("已保存");
                holder.homeWorkTodo.setText("继续布置");
                holder.homeWorkSta.setVisibility(View.GONE);
            } else {
                // Any status other than "0" or "2", null included, is shown as published, and the
                // button sends a reminder.
                holder.homeWorkStatus.setText("已发布");
                holder.homeWorkTodo.setText("提醒查看");
                holder.homeWorkSta.setVisibility(View.VISIBLE);
            }
            /** 设置图片 */
            if (entity.getImage() != null && entity.getImage().length() > 0) {
                holder.homeWorkPicture.setVisibility(View.VISIBLE);
                String[] images = entity.getImage().split(",");
                String image = null;
                // split drops trailing empty strings, so a value made only of commas gives an
                // empty array and image stays null; otherwise only the first entry is shown, e.g.
                // "a.jpg,b.jpg" shows a.jpg.
                if (images != null && images.length > 0) {
                    image = images[0];
                } else {
                    image = null;
                }
                holder.homeWorkPicture.setVisibility(View.VISIBLE);
                // Options are rebuilt on every bind. Memory and disk caching let rows scrolled
                // back into view reuse the bitmap, and a failed load shows the filepic drawable.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisc(true)
                        .showImageOnFail(R.drawable.filepic).build();
                ImageLoader.getInstance().displayImage(
                        Tools.getCommpleteAddress(image),
                        holder.homeWorkPicture, options);
            } else {
                holder.homeWorkPicture.setVisibility(View.GONE);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisc(true)
                        .showImageOnFail(R.drawable.filepic).build();
                // Giving the hidden, recycled ImageView a new request with an empty URI replaces
                // any load still pending for it, so a previous row's image is not shown here.
                ImageLoader.getInstance().displayImage("",
                        holder.homeWorkPicture, options);
            }
            /** 设置班级目标 */
            classes = entity.getClasses();
            // Joins class names with commas, e.g. classes A and B give "A,B"; an empty class list
            // leaves the text empty.
            String classList = "";
            for (int i = 0; i < classes.size(); i++) {
                if (classList.equals("")) {
                    classList = classes.get(i).getClassName();
                } else {
                    classList = classList + "," + classes.get(i).getClassName();
                }
            }
            holder.homeWorkClass.setText(classList);

            /** 获取书本内容 */
            books = entity.getBooks();
            
            // Shows the first book's content, or "无" when there are no books or that content is
            // null or empty.
            if (books.size() > 0) {
                holder.homeWorkContent.setText(((books.get(0).getContent()!=null)
                		&&(!books.get(0).getContent().equals("")))?books.get(0).getContent():"无");
            } else {
                holder.homeWorkContent.setText("无");
            }

            /** 已查看 */
            holder.homeWorkChecked.setText(entity.getReadNum() + "");

            /** 未查看 */
            holder.homeWorkUnChecked.setText(entity.getTotalNum()
                    - entity.getReadNum() + "");

            /** 已发布且未查看个数为0时，不显示作业按钮 */
            if (STATUS_PUBLISH.equals(entity.getStatus())
                    && entity.getTotalNum() - entity.getReadNum() <= 0) {
                // The unread count is totalNum minus readNum. Published work with nothing unread,
                // e.g. total 30 and read 30, hides the remind button; unpublished and saved work
                // always show the button.
                holder.homeWorkTodo.setVisibility(View.GONE);
            } else {
                holder.homeWorkTodo.setVisibility(View.VISIBLE);
            }
            /** 作业点评 */

            /** 已点评 */
            holder.homeWorkFeedback.setText(entity.getFeedbackNum() + "");

            /** 未点评 */
            holder.homeWorkUnFeedBack.setText(entity.getReadNum()
                    - entity.getFeedbackNum() + "");

            // The unreviewed count is readNum minus feedbackNum, e.g. 25 read and 10 reviewed
            // shows 15. New listeners are set on every bind so that a recycled view carries the
            // current row's position.
            holder.homeWorkChecked.setOnClickListener(new Checked(position)); // 已查看

            holder.homeWorkUnChecked.setOnClickListener(new UnChecked(position)); // 未查看

            holder.homeWorkFeedback.setOnClickListener(new Feedback(position)); // 已点评

            holder.homeWorkUnFeedBack.setOnClickListener(new UnFeedback(
                    position)); // 未点评

            holder.homeWorkDelete.setOnClickListener(new Delet(position));// 删除作业

            holder.information.setOnClickListener(new Information(position)); // 作业详情

            // The status captured here decides at click time whether the button opens the editor
            // or sends a reminder.
            holder.homeWorkTodo.setOnClickListener(new HomeWorkTodo(position,
                    entity.getStatus())); // 布置作业
        }

        return convertView;
    }

    /**
     * 定义Holder
     */

    public final class HomeWorkHolder {

        /** 时间 */
        public TextView homeWorkTime;
        /** 状态 */
        public TextView homeWorkStatus;
        /** 作业图标 */
        public ImageView homeWorkPicture;
        /** 班级目标 */
        public TextView homeWorkClass;
        /** 作业内容 */
        public TextView homeWorkContent;
        /** 作业查看 */
        public TextView homeWorkChecked;
        /**
         * Unread count view.
         */
        public TextView homeWorkUnChecked;
        /** 作业点评 */
        public TextView homeWorkFeedback;
        /**
         * Unreviewed count view.
         */
        public TextView homeWorkUnFeedBack;
        /** 删除作业 **/
        public View homeWorkDelete;
        /** 作业完成情况 **/
        public LinearLayout homeWorkSta;
        /** 按钮 */
        public Button homeWorkTodo;
        /**
         * Row body; tapping it opens the detail screen.
         */
        public RelativeLayout information;
        /**
         * Teacher label and name, visible only in school-master mode.
         */
        private TextView mTvTeacherTitle;
        private TextView mTvTeacherName;
        /**
         * Container for the action button, hidden in school-master mode.
         */
        private RelativeLayout mBtnLayout;

    }

    /**
     * 已查看
     */

    class Checked implements View.OnClickListener {

        /**
         * Row index captured at bind time and read against eduHomeWork on click, so it must still
         * be in range then.
         */
        private int position;

        public Checked(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the viewing list for the read subset. "flag" and "status" ("1" here) select
            // the subset, and the whole record goes as JSON under "classList".
            Intent intent = new Intent();
            intent.putExtra("flag", "check");
            intent.putExtra("status", "1");
            intent.putExtra("classList",
                    new Gson().toJson(eduHomeWork.get(position)));
            intent.putExtra("is_master", isSchoolMaster);
            intent.setClass(activity, HomeWorkIslookActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 未查看
     */
    class UnChecked implements View.OnClickListener {

        private int position;

        public UnChecked(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Same as Checked, but selects the unread subset with status "0".
            intent.putExtra("flag", "uncheck");
            intent.putExtra("status", "0");
            intent.putExtra("classList",
                    new Gson().toJson(eduHomeWork.get(position)));
            intent.putExtra("is_master", isSchoolMaster);
            intent.setClass(activity, HomeWorkIslookActivity.class);

            activity.startActivity(intent);
        }
    }

    /**
     * 已点评
     */
    class Feedback implements View.OnClickListener {

        private int position;

        public Feedback(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Selects the reviewed subset with status "3".
            intent.putExtra("flag", "feedback");
            intent.putExtra("status", "3");
            intent.putExtra("classList",
                    new Gson().toJson(eduHomeWork.get(position)));
            intent.putExtra("is_master", isSchoolMaster);
            intent.setClass(activity, HomeWorkIslookActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 未点评
     */
    class UnFeedback implements View.OnClickListener {

        private int position;

        public UnFeedback(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("flag", "unfeedback");
            // Selects the unreviewed subset with status "2".
            intent.putExtra("status", "2");
            intent.putExtra("classList",
                    new Gson().toJson(eduHomeWork.get(position)));
            intent.putExtra("is_master", isSchoolMaster);
            intent.setClass(activity, HomeWorkIslookActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 删除作业
     */
    class Delet implements View.OnClickListener {

        private int position;

        public Delet(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity)
                    .setTitle("是否删除")
                    .setMessage("删除该条作业后家长不能看到作业相关信息，确认删除吗？")
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                    // On confirmation the request is sent and the row is removed
                                    // at once, without waiting for a reply. The id is read before
                                    // remove so that it belongs to the tapped record.
                                    deletHomeWork(eduHomeWork.get(position)
                                            .getId());
                                    // remove(int) shifts later rows down one place; listeners
                                    // created on the next bind pick up the new positions.
                                    eduHomeWork.remove(position);
                                    notifyDataSetChanged();
                                }
                            })
                    .setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }).show();
        }
    }

    /**
     * 作业详情
     */
    class Information implements View.OnClickListener {

        private int position;

        public Information(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activity, StudentWorkDetailsActivity.class);
            intent.putExtra("result",
                    new Gson().toJson(eduHomeWork.get(position)));
            intent.putExtra("information", "information");
            intent.putExtra("is_master", isSchoolMaster);
            // Request code 1060 is also used by the edit action, so the host's onActivityResult
            // receives both under one code.
            activity.startActivityForResult(intent, 1060);
        }
    }

    /**
     * 与首页交互按钮事件，同时通过状态确定跳转到相应的活动界面
     */
    class HomeWorkTodo implements View.OnClickListener {

        private int position;
        private String status;

        public HomeWorkTodo(int position, String status) {

            this.position = position;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
        	/** 状态（0=未发布 2=已保存）*/
            if (STATUS_UNPUBLISH.equals(status)
                    || STATUS_SAVE.equals(status)) {
                // 未发布 和 已保存 都进入作业布置。
                Intent intent = new Intent();
                // Unpublished and saved records both open the editor, and the status extra passes
                // which of the two it is.
                intent.setClass(activity, EvaluationWorkActivity.class);
                intent.putExtra("result",
                        new Gson().toJson(eduHomeWork.get(position)));
                intent.putExtra("status", status);
                activity.startActivityForResult(intent, 1060);
            } else { // 提醒查看 (1=已发布)
            	// Any other status, i.e. published, asks for confirmation before sending the
            	// reminder.
            	notifyToLook(position);
            }
        }
    }

    /**
     * 删除当前的作业条
     */
    private void deletHomeWork(long id) {
        final DeletHomeworkByIdReq req = new DeletHomeworkByIdReq();
        req.workId = id;
        // The sign string is "workId" followed by the id, e.g. id 42 gives "workId42".
        req.setSign("workId" + req.workId);

        // DoNetWork sends req and reports back through onResult, with the response typed as
        // ResultBean.
        new DoNetWork(activity, activity.mHttpConfig, ResultBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        // A failed request does nothing here, and the row has already been removed
                        // from the list.
                        if (isSuccess) {
                        	//埋点
    						ZhuGeUtil.recordUserEvent("删除作业");
                            // The response is cast to the ResultBean class given to DoNetWork, and
                            // its message is shown as a toast.
                            ResultBean result = (ResultBean) object;
                                Tools.showToast(result.getMsg(), activity);
                            // Lets the host reload its data after the server has accepted the
                            // delete.
                            if (mListener != null) {
								mListener.onHomeWorkUpdate();
							}
                        }
                    }

                }).request("删除中...");
    }
    
    /**
     * Asks for confirmation, then sends a SendNoticeForReq carrying the record's id.
     */
    private void notifyToLook(final int position){
    	new AlertDialog.Builder(activity)
        .setTitle("提醒查看")
        .setMessage("确定要发送短信通知未查看的学生作业信息吗")
        .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                    	SendNoticeForReq req = new SendNoticeForReq();
                    	// The id is sent as a string, e.g. 42 becomes "42". The position is read
                    	// when the user confirms.
                    	req.id = eduHomeWork.get(position).getId() + "";
                        new DoNetWork(activity,activity.mHttpConfig,ResultBean.class,req,new DoNetWork.MsgCallback() {
							
							@Override
							public void onResult(boolean isSuccess, Object object) {
								// On success the event is recorded with ZhuGeUtil.recordUserEvent,
								// a toast is shown and the listener is notified; a failure is
								// ignored.
								if(isSuccess){
									//埋点
			    					ZhuGeUtil.recordUserEvent("提醒查看");
			    					Tools.showToast("成功提醒！！！",activity);
			    					if (mListener != null) {
										mListener.onHomeWorkUpdate();
									}
								}
							}
						}).request();
                    }
                })
        .setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                    }
                }).show();
    }
    
    /**
     * Callback that hosts use to refresh after a delete or reminder request succeeds; the adapter
     * does not reload anything itself.
     */
    public interface onHomeWorkUpdateListener {
    	void onHomeWorkUpdate();
    }

}
