/*
 * Callback that receives the position of an item the user clicked.
 */
package com.velsavo.jujianglibs.listener;

public interface OnItemClickListener {

	void onItemClick(int position);
}
