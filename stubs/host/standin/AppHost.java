package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start host: Robolectric stands in for an Android device here. It boots the app through its manifest
 * (the application, then the launcher activity), follows each activity that is started, and prints the
 * screen it rests on, with each toast and dialog as it appears; a screen started for a result hands it back to
 * the one that asked. Usage: AppHost REPLY_FOLDER [STEPS_FILE]; steps: "type ID TEXT", "click ID",
 * "item ID N" (row N, from 0, of a list, grid or recycler), "text TEXT" (the shown view with that text), "back",
 * "drag ID DY" (a finger drag of DY pixels over the view, negative up), "shot FILE.png".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** For each activity started for a result: the one that asked and the intent it sent. */
	private final Map<Activity, Map.Entry<Activity, Intent>> askers = new HashMap<>();
	private int toasts, dialogs;

	public static void main(String[] a) {
		// Robolectric loads this class again in its sandbox: the arguments go there as a property
		System.setProperty("apphost.args", String.join("\n", a));
		Result result = JUnitCore.runClasses(AppHost.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String joined = System.getProperty("apphost.args");
		if (joined == null) return;
		String[] args = joined.split("\n");
		ServerStandIn server = ServerStandIn.start(new File(args[0]));
		grantPermissions();
		// a device with its storage mounted (Robolectric's default is removed), where the app caches its ads
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launch, -1);
		follow(server);
		if (args.length > 1) {
			for (String line : Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8)) {
				String[] step = line.trim().split("\\s+", 3);
				if (step[0].isEmpty() || step[0].startsWith("#")) continue;
				System.out.println("[step] " + line.trim());
				Activity top = stack.peek().get();
				if (step[0].equals("type")) ((EditText) find(top, step[1])).setText(step.length > 2 ? step[2] : "");
				else if (step[0].equals("click")) press(find(top, step[1]));
				else if (step[0].equals("item")) item(find(top, step[1]), Integer.parseInt(step[2]));
				else if (step[0].equals("text")) tap(top, line.trim().substring(5).trim());
				else if (step[0].equals("back")) back(top);
				else if (step[0].equals("drag")) drag(find(top, step[1]), Integer.parseInt(step[2]));
				else if (step[0].equals("shot")) shot(top, new File(step[1]));
				follow(server);
			}
		}
		print(stack.peek().get());
	}

	/** The back key, as a device sends it: down and up through the screen, so its onKeyDown sees it. */
	private static void back(Activity top) {
		top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
	}

	private void open(Intent intent, int requestCode) {
		if (intent.getComponent() == null) {
			System.out.println("[host] not followed (no component): " + intent);
			return;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			for (ActivityController<? extends Activity> c : stack) {
				if (c.get().getClass() == type && c.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
						== android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
					// singleTask in the manifest: the activities above it close and it gets the intent
					while (stack.peek() != c) stack.pop().pause().stop().destroy();
					System.out.println("[host] new intent " + type.getName());
					c.newIntent(intent).restart().resume();
					return;
				}
			}
			Activity asker = stack.isEmpty() ? null : stack.peek().get();
			if (asker != null && !asker.isFinishing()) stack.peek().pause().stop();
			System.out.println("[host] start " + type.getName());
			stack.push(Robolectric.buildActivity(type, intent).setup());
			if (requestCode >= 0 && asker != null) askers.put(stack.peek().get(), new AbstractMap.SimpleEntry<>(asker, intent));
		} catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
			System.out.println("[host] not in the build: " + intent.getComponent().getClassName());
		}
	}

	/** Idles the main looper until no request or message is pending, starting each activity that is started. */
	private void follow(ServerStandIn server) throws Exception {
		for (int quiet = 0, last = -1, round = 0; quiet < 10 && round < 500; round++) {
			settle();
			runStartedServices();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				// the same start, with its request code (the instrumentation logs each start in both lists)
				ShadowActivity.IntentForResult asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
				open(next, asked == null ? -1 : asked.requestCode);
				quiet = 0;
			}
			while (stack.size() > 1 && stack.peek().get().isFinishing()) {
				Activity done = stack.pop().destroy().get();
				stack.peek().restart();
				Map.Entry<Activity, Intent> asker = askers.remove(done);
				// A result reaches the asker only if the asker is now the top activity, and is
				// dropped otherwise; Android keeps it for the asker until the asker resumes.
				if (asker != null && asker.getKey() == stack.peek().get()) {
					System.out.println("[host] result " + shadowOf(done).getResultCode() + " to " + asker.getKey().getClass().getName());
					shadowOf(asker.getKey()).receiveResult(asker.getValue(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				}
				stack.peek().resume();
			}
			told();
			int n = server.requests().size();
			quiet = n == last && next == null ? quiet + 1 : 0;
			last = n;
		}
	}

	/** Prints each toast and each dialog that was shown since the last call. */
	private void told() {
		List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
			System.out.println("[toast] " + (text != null ? text : ""));
			View view = shown.get(toasts).getView();
			if (text == null && view != null) print(view, "  ", false);
		}
		List<android.app.Dialog> opened = ShadowDialog.getShownDialogs();
		for (; dialogs < opened.size(); dialogs++) {
			System.out.println("[dialog] " + opened.get(dialogs).getClass().getName());
			print(opened.get(dialogs).getWindow().getDecorView(), "  ", true);
		}
	}

	/** Runs each service that the app started, as the system would. */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent() == null) continue;
			Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
			System.out.println("[host] service " + type.getName());
			// Every start here builds and creates a new service with flags 0 and start id 1; the
			// system would only call onStartCommand on a service that is already running, with a
			// start id that grows with each start.
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** Grants the permissions that the manifest asks for, as a user would at the prompts. */
	public static void grantPermissions() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Every permission that the manifest asks for is granted at once, with no prompt.
		shadowOf(app).grantPermissions(asked);
	}

	/**
	 * Runs the main looper, a second of its clock a round, while the app's request threads are at work,
	 * until both are idle for a few rounds.
	 */
	public static void settle() throws InterruptedException {
		for (int quiet = 0, round = 0; quiet < 3 && round < 3000; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			if (requestsRunning()) {
				quiet = 0;
				Thread.sleep(5);
			} else {
				quiet++;
			}
		}
	}

	/** Whether the app's request executor (HttpConfig's default thread pool) or an AsyncTask holds work. */
	private static boolean requestsRunning() {
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) return true;
		// an AsyncTask handed to a pool thread that has not begun it yet counts too (AsyncTask's serial queue holds it as active)
		if (ReflectionHelpers.getField(android.os.AsyncTask.SERIAL_EXECUTOR, "mActive") != null) return true;
		try {
			java.lang.reflect.Field field = Class.forName("com.tools.component.httpclient.HttpConfig$DefaultThreadPool")
					.getDeclaredField("sExecutor");
			field.setAccessible(true);
			java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
			return executor != null && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty());
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/** The shown windows to look in: dialogs and popups, latest first, then the screen itself. */
	private static List<View> windows(Activity activity) {
		List<View> roots = new ArrayList<>();
		List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View root : all) {
			if (root.isShown() && !(root.getContext() instanceof Activity && ((Activity) root.getContext()).getWindow().getDecorView() == root)) {
				roots.add(0, root);
			}
		}
		roots.add(activity.getWindow().getDecorView());
		return roots;
	}

	private static View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		for (View root : windows(activity)) {
			View view = id == 0 ? null : root.findViewById(id);
			if (view != null) return view;
		}
		throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
	}

	/** Taps row n of the list, grid or recycler that is view or stands in it (as in a pull-to-refresh view). */
	private static void item(View view, int n) {
		View found = list(view);
		if (found instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) found;
			View row = list.getChildAt(n - list.getFirstVisiblePosition());
			if (row == null) row = list.getAdapter().getView(n, null, list);
			// a row with a click listener of its own takes the tap, as on a device
			if (row.isClickable()) row.performClick();
			else list.performItemClick(row, n, list.getItemIdAtPosition(n));
		} else if (found instanceof RecyclerView) {
			RecyclerView recycler = (RecyclerView) found;
			recycler.scrollToPosition(n);
			recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
			recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
			recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
		} else {
			throw new IllegalArgumentException("no list in " + view);
		}
	}

	private static View list(View view) {
		if (view instanceof AdapterView || view instanceof RecyclerView) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/** Drags a finger over a view by dy pixels (negative: up), as a user pulls a list. */
	public static void drag(View view, int dy) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Taps a view as a finger does: a disabled view takes no tap. */
	private static void press(View view) {
		if (view.isEnabled()) view.performClick();
		else System.out.println("[host] disabled, not tapped: " + view);
	}

	/** Taps the shown view with exactly this text: itself or its clickable parent, or the list row it sits in. */
	private static void tap(Activity activity, String text) {
		for (View root : windows(activity)) {
			View hit = withText(root, text);
			for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.isClickable() || v.getParent() instanceof RecyclerView) {
					press(v);
					return;
				}
				if (v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					list.performItemClick(v, position, list.getItemIdAtPosition(position));
					return;
				}
			}
			if (hit != null) {
				press(hit);
				return;
			}
		}
		throw new IllegalArgumentException("no view shows \"" + text + "\" on " + activity.getClass().getName());
	}

	private static View withText(View view, String text) {
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View hit = withText(((ViewGroup) view).getChildAt(i), text);
			if (hit != null) return hit;
		}
		return null;
	}

	private static void shot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[host] shot " + file);
	}

	private static void print(Activity activity) {
		System.out.println("[screen] " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ", true);
	}

	private static void print(View view, String indent, boolean shownOnly) {
		if (shownOnly ? !view.isShown() : view.getVisibility() != View.VISIBLE) return;
		String line = "";
		if (view.getId() != View.NO_ID) {
			try {
				line = "#" + view.getResources().getResourceEntryName(view.getId());
			} catch (Exception e) {
				line = "#" + view.getId();
			}
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && ((TextView) view).getHint() != null) text = "(" + ((TextView) view).getHint() + ")";
			if (text.length() > 0) line += " \"" + text + "\"";
		}
		if (!line.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + " " + line.trim());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", shownOnly);
		}
	}
}
