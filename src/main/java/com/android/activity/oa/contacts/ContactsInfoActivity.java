/*
 * Shows one contact's detail card, built entirely from JSON in the "contacts_info" extra without
 * any network call. In class mode the JSON is a StudentInfo: photo, name and sex fill the header
 * and the parents go into a list. In teacher mode it is a TeacherContactsInfo whose departments,
 * classes and mobile number fill a scrolling panel. onCreate runs initView, setListener and
 * initData in that order, since the later two use views the first one looks up. Tapping the mobile
 * row opens a confirmation popup that, when confirmed, hands the number to the system dialer.
 */
package com.android.activity.oa.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.classmanage.model.StudentInfo;
import com.android.activity.oa.contacts.adapter.ContactsParentInfoAdapter;
import com.android.activity.oa.contacts.model.TeacherClass;
import com.android.activity.oa.contacts.model.TeacherContactsInfo;
import com.android.activity.oa.contacts.model.TeacherDepartment;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @ClassName: ContactsInfoActivity.java
 * @Description: 联系人详细信息
 * 
 */
public class ContactsInfoActivity extends ContactsBaseActivity {
    /**
     * Parsed student record in class mode; stays null in teacher mode.
     */
    private StudentInfo mStudentInfo;
    /**
     * Parsed teacher record in teacher mode; stays null in class mode.
     */
    private TeacherContactsInfo mTeacherInfo;    
    // The m civ photo(CircleImageView).
    private CircleImageView mCivPhoto;
    // The m iv sex(ImageView).
    private ImageView mIvSex;
    // The m rl teacher mobile(RelativeLayout).
    private RelativeLayout mRlTeacherMobile;
    // The 联系人名称m tv name(TextView).
    private TextView mTvName;
    // The 老师电话号码m tv teacher phone(TextView).
    private TextView mTvTeacherPhone;
    // The m tv teacher class(TextView).
    private TextView mTvTeacherClass;
    // The 老师部门m tv teacher depart(TextView).
    private TextView mTvTeacherDepart;
    // The 联系人列表m lv contacts info(ListView).
    private ListView mLvContactsInfo;
    // The 教师信息m sv teacher info(ScrollView).
    private ScrollView mSvTeacherInfo;
    // The m rl parent(RelativeLayout).
    private RelativeLayout mRlParent;
    // The m parent info adapter(ContactsParentInfoAdapter).
    private ContactsParentInfoAdapter mParentInfoAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_contacts_info_activity);
        
        initView();
        setListener();
        initData();
    }
    
    /**
     * @Description: 初始化控件
     */
    private void initView(){
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.hideGrayLine();
        
        mRlParent = (RelativeLayout) findViewById(R.id.rl_oa_contacts_info_main);
        mSvTeacherInfo = (ScrollView) findViewById(R.id.sv_oa_contacts_info_teacher);
        mRlTeacherMobile = (RelativeLayout) findViewById(R.id.rl_oa_contacts_info_teacher_mobliephone);
        mTvTeacherDepart = (TextView) findViewById(R.id.tv_oa_contacts_info_teacher_depart_name);
        mTvTeacherClass = (TextView) findViewById(R.id.tv_oa_contacts_info_teacher_class);
        mTvTeacherPhone = (TextView) findViewById(R.id.tv_oa_contacts_info_teacher_mobliephone);                
        
        mLvContactsInfo = (ListView) findViewById(R.id.lv_oa_contacts_info_list);       
        // Only one panel is visible: the parent list for class contacts, otherwise the teacher
        // scroll panel.
        if(isClassContacts()){
            //班级联系人列表
            TextView emptyView = (TextView) findViewById(R.id.lv_oa_contacts_info_list_empty);
            mLvContactsInfo.setEmptyView(emptyView);
            mLvContactsInfo.setVisibility(View.VISIBLE);
            mSvTeacherInfo.setVisibility(View.GONE);
        }else{
            //老师列表
            mLvContactsInfo.setVisibility(View.GONE);
            mSvTeacherInfo.setVisibility(View.VISIBLE);
        }
        
        mCivPhoto = (CircleImageView) findViewById(R.id.civ_oa_contacts_info_photo);        
        mIvSex = (ImageView) findViewById(R.id.img_oa_contacts_info_sex);
        mTvName = (TextView) findViewById(R.id.tv_oa_contacts_info_name);
    }
    
    /**
     * @Description: 设置监听
     */
    private void setListener(){            
        mRlTeacherMobile.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The number is read from the displayed text, so it is whatever initData put
                // there; empty text makes doCallService do nothing.
                doCallService( mTvTeacherPhone.getText().toString());
            }
        });
    }
    
    /**
     * @Description: 初始化数据
     */
    private void initData(){
        if(isClassContacts()){
            //初始化学生信息
            mParentInfoAdapter = new ContactsParentInfoAdapter(this);
            mLvContactsInfo.setAdapter(mParentInfoAdapter);
            
        	String result = getIntent().getStringExtra("contacts_info");
        	// Gson returns null for a null input, so a missing extra leaves mStudentInfo null and
        	// the header unfilled.
        	mStudentInfo = new Gson().fromJson(result, StudentInfo.class);
        	if(mStudentInfo != null){
        		//初始化头像
                showPhoto(mStudentInfo.getOperImg(), mCivPhoto);
                //初始化名字
                mTvName.setText(mStudentInfo.getStuName());

                //初始化性别
                if("1".equals(mStudentInfo.getSex())){
                    // Sex code "1" shows the boy icon; any other value, null included, shows the
                    // girl icon.
                    mIvSex.setImageResource(R.drawable.icon_oa_contacts_info_sex_boy);
                }else{
                    mIvSex.setImageResource(R.drawable.icon_oa_contacts_info_sex_girl);
                }
            
                // The student's parents become the rows of the list.
                mParentInfoAdapter.setList(mStudentInfo.getParentInfo());
        	}
        }else{
        	String result = getIntent().getStringExtra("contacts_info");
        	if(!TextUtils.isEmpty(result)){
        		mTeacherInfo = new Gson().fromJson(result, TeacherContactsInfo.class);
        		if(mTeacherInfo != null){
            		//初始化头像
                    showPhoto(mTeacherInfo.getOperImg(), mCivPhoto);
                    //初始化名字
                    mTvName.setText(mTeacherInfo.getOperName());

                    //初始化性别
                    if("1".equals(mTeacherInfo.getSex())){
                        mIvSex.setImageResource(R.drawable.icon_oa_contacts_info_sex_boy);
                    }else{
                        mIvSex.setImageResource(R.drawable.icon_oa_contacts_info_sex_girl);
                    }
                    
                    //初始化老师信息
                    if(mTeacherInfo != null){
                        //初始化部门
                    	StringBuffer depart = new StringBuffer();
                    	// Department names are joined with bare commas, e.g. Math and Science
                    	// become "Math,Science"; the length check keeps a comma off the front.
                    	for(TeacherDepartment department : mTeacherInfo.getDepartments()){
                    		if(depart.length() == 0){
                    			depart.append(department.getFullName());
                    		}else{
                    			depart.append(",");
                    			depart.append(department.getFullName());
                    		}
                    	}
                    	mTvTeacherDepart.setText(depart.toString());
                        
                    	//初始化班级
                    	StringBuffer classbuffer = new StringBuffer();
                    	// Class names are joined the same way, e.g. Class 1 and Class 2 become
                    	// "Class 1,Class 2".
                    	for(TeacherClass teacherClass : mTeacherInfo.getTeacherClass()){
                    		if(classbuffer.length() == 0){
                    			classbuffer.append(teacherClass.getClassName());
                    		}else{
                    			classbuffer.append(",");
                    			classbuffer.append(teacherClass.getClassName());
                    		}
                    	}
                        mTvTeacherClass.setText(classbuffer.toString());

                        //初始化电话
                        mTvTeacherPhone.setText(mTeacherInfo.getMobile());
                    }
            	}
        	}
        }
    }
    
    /**
     * @Description: 加载URL
     */
    private void showPhoto(String url, CircleImageView circleImageView) {
        // Images are cached on disk and in memory; an empty or failing URL falls back to the
        // default head icon.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_head_icon)
                .showImageOnFail(R.drawable.default_head_icon).build();
        // The stored path is expanded into a full address by Tools.getCommpleteAddress before
        // loading.
        ImageLoader.getInstance()
                .displayImage(Tools.getCommpleteAddress(url), circleImageView, options);
    }
    
    /**
     * 弹出确认框后打开拨号界面
     *
     * @param phonenumber 电话号码
     */
    public void doCallService( final String phonenumber) {  
        // An empty number skips the popup entirely, so tapping the row then has no visible effect.
        if(!TextUtils.isEmpty(phonenumber)){
            // showBotton opens the bottom popup anchored to mRlParent; its confirm and cancel
            // views, tvSuredelet and tvConcel, are then relabelled and recoloured for calling.
            showBotton(ContactsInfoActivity.this, mRlParent, null);
            tvSuredelet.setText(getResources().getString(R.string.oa_contacts_info_makecall));
            tvConcel.setTextColor(getResources().getColor(R.color.red));
            tvSuredelet.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(phonenumber)){
                        Tools.showToast(R.string.oa_contacts_info_phonenumber_error, getApplicationContext());
                    }else{
                        Uri uri = Uri.parse("tel:" +phonenumber);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        ContactsInfoActivity.this.startActivity(intent);                
                        // The popup is dismissed only after the dialer has been started.
                        popus.dismiss();
                    }
                }
            });
        }
    }
}
