package com.android.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.ScreenTest;
import com.velsavo.jujianglibs.util.ToastUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tests of the start part: helpers to type, to find the next screen, a tab's fragment, and dialog texts. */
public abstract class StartScreenTest extends ScreenTest {

	/** ToastUtils keeps one toast for the process; one made in an earlier test belongs to that test's application. */
	@Before
	public void forgetOldToast() throws Exception {
		// The field is static, so null is the target. The name must match ToastUtils's field, or
		// getDeclaredField throws NoSuchFieldException.
		java.lang.reflect.Field toast = ToastUtils.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The class name of the screen that screen started last, or null. */
	protected static String next(Activity screen) {
		// getNextStartedActivity takes the intent off the queue, so two calls in a row see two
		// different starts, or null.
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static String toast() {
		// Only the latest toast counts: after two toasts only the second is seen. This is null
		// when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The fragment of the given type among the tabs of the tab host. */
	protected static <T extends Fragment> T tab(TabHostActivity host, Class<T> type) {
		// The first match in fragment manager order wins. The result is null when no fragment of
		// that type is attached.
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		return null;
	}

	/** The view of the latest dialog whose text is text, or null. */
	protected static View inDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The whole decor view is searched, so the match can be a title, a message or a button.
		return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * This searches depth first. The first TextView whose whole text equals text wins; partial
	 * matches don't count, and buttons match because they are TextViews.
	 */
	protected static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
