package com.android.activity.newnotice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views by their text in the notice tests. */
public final class Views {
	private Views() {
	}

	/** The first TextView under root showing text, or null. */
	public static TextView withText(View root, String text) {
		// Root is checked before its children, so the first match is found depth-first in child
		// order. text must not be null.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
