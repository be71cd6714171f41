/*
 * Hosts the chat screen. It creates a ChatFragment from the intent extras unless one already sits
 * in the container, keeps a static reference to the live instance, and refreshes the fragment when
 * contact sync completes. The sync listener is added in onCreate and removed in onDestroy. Back
 * presses go to the fragment and permission results go to the permissions manager.
 */
package com.android.activity.im.activity;

import com.android.activity.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.android.activity.im.ImHelper;
import com.android.activity.im.fragment.ChatFragment;
import com.android.activity.im.runtimepermissions.PermissionsManager;
import com.android.activity.im.service.SyncContactsService;
import com.velsavo.android.R;

import java.util.List;

public class ChatActivity extends BaseActivity {
	/**
	 * Set in initView and cleared in onDestroy, so other code can reach the open chat or find null
	 * when none is open.
	 */
	public static ChatActivity activityInstance;
	public String toChatUsername;
	public String toChatGroupId;//对方的会话ID
    private ChatFragment chatFragment;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		initView();
		initData();

		SyncContactsService.addSyncContactsListener(mSyncContactsListener);
	}

	private SyncContactsService.OnSyncContactsListener mSyncContactsListener = new SyncContactsService.OnSyncContactsListener() {
		@Override
		public void onSyncContactsComplete(boolean success) {
			// The refresh runs through runOnUiThread, so the fragment is touched on the main
			// thread whichever thread reports the sync.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(chatFragment != null){
						chatFragment.refresh();
					}
				}
			});
		}
	};

	private void initView() {
		activityInstance = this;
	}

	private void initData() {
		// 聊天人或群id
		toChatUsername = getIntent().getExtras().getString("userId");
		 // After recreation the fragment manager restores the existing fragment in the container,
		 // so a second one is not added.
		 chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		 if (chatFragment != null) {
		 	return;
		 }
		 chatFragment = new ChatFragment();
		 chatFragment.setArguments(getIntent().getExtras());
		 getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityInstance = null;
		SyncContactsService.removeSyncContactsListener(mSyncContactsListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // A new intent for the same user id is handled normally; a different user id finishes this
        // screen and restarts it with the new intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

	}

	public List<String> getGroups() {
		return ImHelper.getInstance().getModel().getDisabledGroups();
	}
	public List<String> getIDs() {
		return ImHelper.getInstance().getModel().getDisabledIds();
	}

	@Override
	public void onBackPressed() {
		// Back is handed entirely to the fragment; the activity's default back handling is not
		// called here.
		chatFragment.onBackPressed();
	}
	
	public String getToChatUsername(){
		return toChatUsername;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
