/*
 * Hosts a contenteditable div in a WebView page built from the inline PAGE string, and drives it
 * by injecting JavaScript through loadUrl. Calls made before the page finishes loading are queued
 * in mPending and flushed in order from onPageFinished. Edits come back through the
 * RichEditorBridge interface, which posts each new innerHTML to the main thread to update
 * mContents. As a result, getHtml returns the last copy reported by the page or set by setHtml,
 * without reading the page.
 */
package com.android.util.richedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 富文本编辑框：WebView 中的可编辑区域，getHtml 返回编辑的 html
 */
public class RichEditor extends WebView {
	/**
	 * The page script's RE object calls RichEditorBridge.onChange with the editor's innerHTML on
	 * every input event and after every exec command, which keeps mContents current.
	 */
	private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
			+ "<style>body{margin:0;}#editor{outline:0;min-height:100%;}"
			+ "#editor:empty:before{content:attr(placeholder);color:#999;}</style></head>"
			+ "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
			+ "var RE={e:document.getElementById('editor'),"
			+ "cb:function(){RichEditorBridge.onChange(RE.e.innerHTML);},"
			+ "setHtml:function(h){RE.e.innerHTML=h;},"
			+ "exec:function(c,v){RE.e.focus();document.execCommand(c,false,v||null);RE.cb();},"
			+ "focus:function(){RE.e.focus();}};"
			+ "RE.e.addEventListener('input',RE.cb);"
			+ "</script></body></html>";

	private String mContents = "";
	/**
	 * Set only after the page has loaded; until then exec queues scripts instead of running them.
	 */
	private boolean isReady;
	private final List<String> mPending = new ArrayList<String>();
	/**
	 * Bridge methods are called on a WebView background thread, so updates to mContents are posted
	 * here to run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public RichEditor(Context context) {
		this(context, null);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		addJavascriptInterface(new Bridge(), "RichEditorBridge");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				isReady = true;
				// Flushes queued scripts in the order they were added, so a setHtml followed by
				// setPlaceholder before loading still runs in that order.
				for (String js : mPending) {
					loadUrl("javascript:" + js);
				}
				mPending.clear();
			}
		});
		// Using the app's assets folder as the base URL lets relative paths in the loaded HTML
		// resolve there.
		loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
	}

	private class Bridge {
		@JavascriptInterface
		public void onChange(final String html) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mContents = html;
				}
			});
		}
	}

	private void exec(String js) {
		if (isReady) {
			loadUrl("javascript:" + js);
		} else {
			mPending.add(js);
		}
	}

	private static String quote(String s) {
		// Backslashes are escaped first so the backslashes added for quotes and newlines are not
		// doubled again; for example, it's becomes 'it\'s'. Carriage returns are dropped, and null
		// becomes ''.
		return "'" + (s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "")) + "'";
	}

	public void setHtml(String contents) {
		mContents = contents == null ? "" : contents;
		exec("RE.setHtml(" + quote(mContents) + ");");
	}

	public String getHtml() {
		return mContents;
	}

	public void setPlaceholder(String placeholder) {
		exec("RE.e.setAttribute('placeholder'," + quote(placeholder) + ");");
	}

	public void setEditorFontColor(int color) {
		// Masks off the alpha byte so only RGB is formatted, for example 0xFF336699 becomes
		// #336699.
		exec(String.format(Locale.US, "document.body.style.color='#%06X';", 0xFFFFFF & color));
	}

	public void setEditorFontSize(int px) {
		exec("document.body.style.fontSize='" + px + "px';");
	}

	public void setEditorHeight(int px) {
		exec("document.body.style.minHeight='" + px + "px';");
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		// mPending is final, but the WebView constructor can call setPadding before field
		// initializers have run, while it is still null.
		if (mPending == null) {
			// 父类构造中调用时编辑区尚未创建
			return;
		}
		// CSS padding order is top, right, bottom, left, hence the reordered arguments.
		exec("document.body.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
	}

	public void focusEditor() {
		requestFocus();
		exec("RE.focus();");
	}

	public void setBold() {
		// RE.exec focuses the editor, runs execCommand on the current selection and then reports
		// the new HTML through the bridge.
		exec("RE.exec('bold');");
	}

	public void setItalic() {
		exec("RE.exec('italic');");
	}

	public void setUnderline() {
		exec("RE.exec('underline');");
	}

	public void setAlignLeft() {
		exec("RE.exec('justifyLeft');");
	}

	public void setAlignCenter() {
		exec("RE.exec('justifyCenter');");
	}

	public void setAlignRight() {
		exec("RE.exec('justifyRight');");
	}
}
