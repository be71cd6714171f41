/*
 * Screen listing people from the department and class contact groups, one row each, that returns
 * the picked username. onCreate reloads ImHelper's contact data from the local database and
 * flattens it into a list without duplicates, with the logged-in account left out. It then binds
 * the list to a ListView whose taps go to onListItemClick. The default result is RESULT_OK with
 * the extra "username" on the launching Intent.
 */
package com.android.activity.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.ImHelper;
import com.android.activity.im.bean.ContactGroupData;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择一个联系人（部门和班级通讯录中的人），子类重写 onListItemClick
 */
public class PickContactNoCheckboxActivity extends BaseActivity {

	/**
	 * Protected so subclasses can look up the tapped user by position.
	 */
	protected ContactAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pick_contact_no_checkbox);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("选择联系人");
		ListView listView = (ListView) findViewById(R.id.list);
		contactAdapter = new ContactAdapter(this, getContactList());
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(position);
			}
		});
	}

	protected void onListItemClick(int position) {
		// The extra is added to the Intent that started this screen, and that same Intent is
		// returned, so any extras the caller passed come back as well.
		setResult(RESULT_OK, getIntent().putExtra("username", contactAdapter.getItem(position).getUsername()));
		finish();
	}

	private List<EaseUser> getContactList() {
		// LinkedHashMap keeps first-seen order. Together with the containsKey check, a later
		// duplicate id never replaces the first entry.
		Map<String, EaseUser> users = new LinkedHashMap<>();
		// Reloads from the database first. If that finds nothing, the older cached data, or null,
		// is used.
		ImHelper.getInstance().updateContact();
		ContactGroupData data = ImHelper.getInstance().getContactGroupData();
		if (data != null) {
			// Departments come before classes, so a person found in both keeps the nick from their
			// department entry.
			List<ImGroup> groups = new ArrayList<>();
			if (data.getDeparts() != null) {
				groups.addAll(data.getDeparts());
			}
			if (data.getClasses() != null) {
				groups.addAll(data.getClasses());
			}
			String currentUser = ImHelper.getInstance().getCurrentUsernName();
			for (ImGroup group : groups) {
				// A group's member list may be null, for example when no members were loaded for
				// it.
				if (group.getMembers() == null) {
					continue;
				}
				for (ImPerson person : group.getMembers()) {
					// Skips null entries, entries without an id, the logged-in account, and ids
					// already added.
					if (person != null && person.getId() != null && !person.getId().equals(currentUser)
							&& !users.containsKey(person.getId())) {
						EaseUser user = new EaseUser(person.getId());
						user.setNick(person.getNickName());
						users.put(person.getId(), user);
					}
				}
			}
		}
		// Returns an empty list when there is no contact data at all.
		return new ArrayList<>(users.values());
	}

	/**
	 * Lets ArrayAdapter inflate ease_row_contact and find R.id.name, then replaces the text it
	 * wrote there.
	 */
	protected static class ContactAdapter extends ArrayAdapter<EaseUser> {

		public ContactAdapter(Context context, List<EaseUser> users) {
			super(context, R.layout.ease_row_contact, R.id.name, users);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			EaseUser user = getItem(position);
			((TextView) view.findViewById(R.id.name)).setText(user.getNick() != null ? user.getNick() : user.getUsername());
			return view;
		}
	}
}
