/*
 * Android service that starts the push core through JCoreInterface.init and passes each started
 * intent's action and extras bundle to a dispatcher. onCreate builds the binder that onBind
 * returns; if init fails, that binder stays null. onStartCommand repeats the init check on every
 * start and returns START_STICKY. Message text for the d calls comes from STRINGS, which the
 * static initialiser fills once.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.b.b.b;
import cn.jiguang.b.b.e;
import cn.jiguang.b.b.g;
import cn.jiguang.c.d;
import cn.jiguang.e.a_2;
import cn.jiguang.e.m;
import cn.jiguang.e.n;

public class PushService extends Service {
	private static final String[] STRINGS;

	private cn.jiguang.android.b jiguangCore = null;

	@Override
	public IBinder onBind(Intent intent) {
		d.c(STRINGS[1], STRINGS[15]);
		b.a(this);
		// Null if onCreate returned early because init failed.
		return jiguangCore;
	}

	@Override
	public void onCreate() {
		d.e(STRINGS[1], STRINGS[0]);
		d.a(STRINGS[1], STRINGS[5] + Thread.currentThread().getId());
		m mService = new m();
		if (!JCoreInterface.init(this, false)) {
			d.h(STRINGS[1], STRINGS[3]);
			return;
		}
		b.a(this);
		mThreadId = Thread.currentThread().getId();
		jiguangCore = new cn.jiguang.e.a.a();
		a_2.l(getApplicationContext());
		e.a().a((Context) this);
		e.a().a((Service) this);
		// An OutOfMemoryError from this call is caught, so creation still reaches
		// super.onCreate().
		try {
			n.a(getApplicationContext(), 0l);
		} catch (OutOfMemoryError e) {
			d.g(STRINGS[1], STRINGS[4]);
		}
		mService.a(STRINGS[1], STRINGS[2]);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		d.c(STRINGS[1], STRINGS[6] + Process.myPid());
		e core = e.a();
		getApplicationContext();
		core.c();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		d.d(STRINGS[1], STRINGS[8] + intent + STRINGS[13] + cn.jiguang.b.a_2.c_3
				+ STRINGS[12] + g.a_4.get());

		b.a(this);
		if (!JCoreInterface.init(this, false)) {
			d.h(STRINGS[1], STRINGS[11]);
			// START_STICKY is returned even when init fails, so the system may recreate the
			// service and try again.
			return START_STICKY;
		}
		String intentAct = null;
		try {
			Bundle bundle = null;
			// Sticky restarts can deliver a null intent, which leaves bundle null and skips
			// dispatch.
			if (intent != null) {
				try {
					intentAct = intent.getAction();
					bundle = intent.getExtras();
				} catch (Throwable e) {
					d.i(STRINGS[1], STRINGS[9] + e);
				}
			}
			if (bundle != null) {
				d.a(STRINGS[1], STRINGS[10] + bundle.toString());
			}
			// Dispatch needs both an action and extras; an intent missing either is dropped.
			if (intentAct != null && bundle != null)
				cn.jiguang.b.d.m.a().a(this, intentAct, bundle);
		} catch (Throwable e) {
			// Any throwable from dispatch is caught, so the start still returns START_STICKY.
			d.h(STRINGS[1], STRINGS[7] + e.getMessage());
		}

		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		d.i(STRINGS[1], STRINGS[14]);
		return super.onUnbind(intent);
	}

	private long mThreadId;

	// Decodes the string table with a rotating five-byte XOR key
	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// The key depends on character position, for example index 7 gives 7 % 5 = 2 and
				// key 43.
				switch (j % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 55;
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			// Results keep position order, so STRINGS[k] comes from encoded[k].
			decoded[i] = new String(chars).intern();
		}
		STRINGS = decoded;
	}
}
