package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start host: Robolectric stands in for an Android device here. It boots the app through its manifest
 * (the application, then the launcher activity), follows each activity that is started, and prints the
 * screen it rests on. Usage: AppHost REPLY_FOLDER [STEPS_FILE]; steps: "type ID TEXT", "click ID", "back",
 * "shot FILE.png".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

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
		open(launch);
		follow(server);
		if (args.length > 1) {
			for (String line : Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8)) {
				String[] step = line.trim().split("\\s+", 3);
				if (step[0].isEmpty() || step[0].startsWith("#")) continue;
				System.out.println("[step] " + line.trim());
				Activity top = stack.peek().get();
				if (step[0].equals("type")) ((EditText) find(top, step[1])).setText(step.length > 2 ? step[2] : "");
				else if (step[0].equals("click")) find(top, step[1]).performClick();
				else if (step[0].equals("back")) top.onBackPressed();
				else if (step[0].equals("shot")) shot(top, new File(step[1]));
				follow(server);
			}
		}
		print(stack.peek().get());
	}

	private void open(Intent intent) {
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
			if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
			System.out.println("[host] start " + type.getName());
			stack.push(Robolectric.buildActivity(type, intent).setup());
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
				open(next);
				quiet = 0;
			}
			while (stack.size() > 1 && stack.peek().get().isFinishing()) {
				stack.pop().destroy();
				stack.peek().restart().resume();
			}
			int n = server.requests().size();
			quiet = n == last && next == null ? quiet + 1 : 0;
			last = n;
		}
	}

	/** Runs each service that the app started, as the system would. */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (intent.getComponent() == null) continue;
			Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
			System.out.println("[host] service " + type.getName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** Grants the permissions that the manifest asks for, as a user would at the prompts. */
	public static void grantPermissions() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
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

	/** Whether the app's request executor (HttpConfig's default thread pool) holds work. */
	private static boolean requestsRunning() {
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

	private static View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
		return view;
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
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) return;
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
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
