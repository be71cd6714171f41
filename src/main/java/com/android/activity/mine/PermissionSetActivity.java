/*
 * Lists six runtime permissions with their descriptions and sends the user to the system
 * permission settings when a row is tapped or an explanation dialog is confirmed. The rows come
 * from the PerSet enum. PermissionSetAdapter renders them and, through OnDialogListener, reports a
 * permission name for which a dialog should appear. Settings are opened with REQUEST_CODE, and the
 * matching onActivityResult redraws the list so it reflects any change made there.
 */
package com.android.activity.mine;

import android.Manifest;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.activity.BaseActivity;
import com.android.activity.mine.adapter.PermissionSetAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DialogUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.permission_set_activity)
public class PermissionSetActivity extends BaseActivity {
	/**
	 * Request code for the settings screen; onActivityResult refreshes the list only for this
	 * code.
	 */
	public static final int REQUEST_CODE = 10000;

	private PermissionSetAdapter adapter;
	/**
	 * The dialog shown most recently, kept so that a new request is ignored while one is still
	 * visible.
	 */
	private AlertDialog mDialog;

	@Override
	public void initBaseView() {
		super.initBaseView();
		EduBar _EduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		_EduBar.setTitle(getString(R.string.permission_set));
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// 实例化LinearLayoutManager,否则RecyclerView空白
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Rows appear in this order, and only the constants added here are listed.
		List<PerSet> list = new ArrayList<>();
		list.add(PerSet.CALL_PHONE);
		list.add(PerSet.LOCATION);
		list.add(PerSet.RECORD_AUDIO);
		list.add(PerSet.WRITE_READ_STORAGE);
		list.add(PerSet.READ_PHONE_STATE);
		list.add(PerSet.CAMERA);
		adapter = new PermissionSetAdapter(this,list);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				PermissionUtil.toPermissionSetting(mBaseActivity, REQUEST_CODE);
			}
		});
		adapter.setListener(new PermissionSetAdapter.OnDialogListener() {
			@Override public void showDialog(String name) {
				if (mDialog!= null&&mDialog.isShow()){
					return;
				}
				// Only phone state and storage have explanation texts; any other name produces a
				// dialog with an empty title and content.
				String title="",content="";
				if (name.equals(Manifest.permission.READ_PHONE_STATE)) {
					title = UIUtil.getText(R.string.permission_phone_state_title);
					content = UIUtil.getText(R.string.permission_phone_state);
				}else if(name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					title = UIUtil.getText(R.string.permission_storage_title);
					content = UIUtil.getText(R.string.permission_storage);
				}
				mDialog = DialogUtil.showPermissionDialog(mBaseActivity, title, content, false,
					new DialogUtil.OnBtnClickListener() {
						@Override public void onRightClick() {
							PermissionUtil.toPermissionSetting(mBaseActivity, REQUEST_CODE);
						}
						@Override public void onLeftClick() {
						}
					});
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initBaseData() {
		super.initBaseData();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each constant pairs a Manifest permission string (name) with the text shown for it
	 * (describe).
	 */
	public enum PerSet {
		CALL_PHONE(Manifest.permission.CALL_PHONE, "使用打电话功能"), LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,
			"访问位置信息"), RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "使用麦克风功能"), WRITE_READ_STORAGE(
			Manifest.permission.WRITE_EXTERNAL_STORAGE, "使用文件存储和访问功能"), READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE,
			"查看电话信息"), CAMERA(Manifest.permission.CAMERA, "使用相机功能");
		private String name;
		private String describe;

		PerSet(String name, String describe) {
			this.name = name;
			this.describe = describe;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants are single shared instances, so these setters change the values for every
		 * user of that constant for the rest of the process.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}
	}
}
