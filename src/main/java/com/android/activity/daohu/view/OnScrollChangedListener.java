/*
 * Callback contract with one method that receives two int values whenever an implementer reports a
 * scroll change.
 */
package com.android.activity.daohu.view;

public interface OnScrollChangedListener {

	public void onScrollChanged(int l, int t);
}
