package com.android.activity.classlist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.ScreenTest;
import com.android.activity.home.fragment.HomeFragment;
import com.velsavo.android.R;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Tests of the class part: a teacher who heads 一年级1班 (c1). */
public abstract class ClassScreenTest extends ScreenTest {
	/**
	 * The smallest success reply. Status 1 is success, and status 0 shows msg as an error.
	 */
	protected static final String OK = "{\"status\":1,\"msg\":\"ok\"}";

	/** Logs in, opens the class list and from it the culture profile of c1, which grants album and honour editing. */
	protected ClassCultureActivity openCulture() throws Exception {
		// Every reply is queued before the screen that needs it starts, since the screens fetch as
		// they open.
		login(loginReply("", "803"));
		reply("/ijinbu/app/public/classInfoApi", "{\"status\":1,\"msg\":\"ok\",\"result\":["
				+ "{\"classId\":\"c1\",\"className\":\"一年级1班\",\"groupId\":\"g1\",\"isHeadTea\":1}]}");
		reply("/ijinbu/brand/getClassInfo", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"perrmit\":{\"albumAble\":1,\"honorAble\":1},"
				+ "\"photoAlbum\":[{\"banner\":1,\"conver\":\"/p/a.jpg\"}],\"classInfo\":[{\"id\":5,\"type\":1,\"content\":\"团结友爱\"},"
				+ "{\"id\":6,\"type\":2,\"title\":\"目标\",\"content\":\"天天向上\"},{\"id\":7,\"type\":3,\"content\":\"不迟到\"}]}}");
		ClassListActivity classes = start(ClassListActivity.class, new Intent());
		ListView list = classes.findViewById(R.id.listview);
		row(list, 0).findViewById(R.id.tv_class_culture).performClick();
		// next checks that the row's culture button targets ClassCultureActivity.
		return start(ClassCultureActivity.class, next(classes, ClassCultureActivity.class));
	}

	/** Clicks view on screen and starts the activity that it opens. */
	protected <T extends Activity> T open(Activity screen, View view, Class<T> type) throws Exception {
		view.performClick();
		return start(type, next(screen, type));
	}

	/** The next intent that screen started, checked to be for type. */
	protected static Intent next(Activity screen, Class<?> type) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// A wrong target fails here, naming both classes, rather than later in start.
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the module named text on the home grid; returns the intent it starts. */
	public static Intent tapModule(Activity home, String text) {
		GridView grid = null;
		// The grid lives in HomeFragment. Without one, grid stays null and the loop below throws.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) grid = f.getView().findViewById(R.id.gv_home);
		}
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each adapter item is a map. An item matches when any of its values equals text, and
			// every match is clicked.
			if (((Map<?, ?>) grid.getAdapter().getItem(i)).containsValue(text)) grid.performItemClick(null, i, i);
		}
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Throws if id is absent or not a TextView.
	 */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The view showing text inside root (a dialog's or a popup's buttons have no ids), or null. */
	public static View find(View root, String text) {
		// The match is exact and depth-first, so the first match in child order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		// This is the latest popup of the whole application. If none was shown, getContentView
		// throws.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}
}
