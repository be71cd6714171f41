/*
 * Fragment base that gives each instance an HttpConfig whose logging goes through LogUtil. It
 * inflates the layout named by a @ContentViewInject annotation and calls initBaseView, then
 * initBaseData, once the host activity is created. A subclass that inflates its own view skips
 * both hooks, because mRootView then stays null.
 */
package com.velsavo.jujianglibs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.LogUtil;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

/**
 * Fragment 基类：子类用 @ContentViewInject 指定布局，在 initBaseView / initBaseData 中初始化
 * （两者在 onActivityCreated 时调用，此时宿主 Activity 已就绪）。
 */
public class BaseFragment extends Fragment {
	public HttpConfig mHttpConfig;
	private View mRootView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate so it exists before any view code or request in a subclass runs.
		mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
			@Override
			public void log(String tag, String msg) {
				LogUtil.log(tag, msg);
			}

			@Override
			public void error(String tag, String msg) {
				LogUtil.error(tag, msg);
			}

			@Override
			public void error(String tag, String msg, Throwable tr) {
				LogUtil.error(tag, msg, tr);
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The annotation is looked up on the runtime class of the fragment, not on BaseFragment.
		if (getClass().isAnnotationPresent(ContentViewInject.class)) {
			ContentViewInject vi = getClass().getAnnotation(ContentViewInject.class);
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			mRootView = inflater.inflate(vi.ContentViewId(), container, false);
			return mRootView;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tying the hooks to mRootView means they run only for annotation-inflated layouts.
		if (mRootView != null) {
			initBaseView();
			initBaseData();
		}
	}

	/** 初始化视图（布局由 @ContentViewInject 注入时调用） */
	protected void initBaseView() {
	}

	/** 初始化数据（在 initBaseView 之后调用） */
	protected void initBaseData() {
	}

	/** 简化 findViewById */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		// This overloads Fragment.getView(). It prefers mRootView, falls back to the framework's
		// root view, and returns null when neither exists, for example before onCreateView.
		View root = mRootView != null ? mRootView : getView();
		return root == null ? null : (T) root.findViewById(id);
	}
}
