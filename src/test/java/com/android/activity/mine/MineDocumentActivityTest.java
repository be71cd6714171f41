/*
 * Covers my documents in favourites mode. The server's files are listed between a network header
 * and a local header. A swipe on a network file cancels its favourite on the server. Search always
 * filters the full list, and never matches the header rows. Removing a local file found by search
 * sends no favourite cancel.
 */
package com.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.android.app.EbmApplication;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My documents list the server's favourites under their header; removing one cancels the favourite. */
public class MineDocumentActivityTest extends MineScreenTest {

	@Test
	public void listsAndRemovesMyFavourites() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/info/getReourceByUserId", "{\"status\":1,\"result\":[{\"id\":\"r1\",\"originalName\":\"教案.docx\","
				+ "\"size\":\"12kb\",\"type\":\"docx\",\"url\":\"/files/r1.docx\"}]}");
		reply("/ijinbu/app/info/deleteMyFavorite", OK);
		// INTO_UI_TYPE 1 picks the mode that loads favourites from getReourceByUserId with the
		// user's id.
		MineDocumentActivity screen = start(MineDocumentActivity.class, new Intent().putExtra(MineDocumentActivity.INTO_UI_TYPE, 1));
		assertEquals("u1", field(request("/info/getReourceByUserId"), "userId"));
		SwipeMenuRecyclerView list = screen.findViewById(R.id.recycler_view);
		// One server file gives three rows, so the list is ready at a count of 3.
		settleUntil(() -> list.getAdapter().getItemCount() == 3);
		// the network header, the file, the local header
		assertEquals(3, list.getAdapter().getItemCount());
		assertTrue(rows(list).get(1).contains("教案.docx"));

		// The swipe menu click targets adapter position 1, the file, with menu position 0 on the
		// right side; the empty lambda serves as the menu bridge.
		list.getSwipeMenuItemClickListener().onItemClick(() -> { }, 1, 0, SwipeMenuRecyclerView.RIGHT_DIRECTION);
		// After removal the network header goes with its last file, leaving one row.
		settleUntil(() -> list.getAdapter().getItemCount() == 1);

		assertEquals("r1", field(request("/info/deleteMyFavorite"), "resourceId"));
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void searchLooksThroughAllFilesEachTime() throws Exception {
		logIn(LOGIN);
		reply("/ijinbu/app/info/getReourceByUserId", "{\"status\":1,\"result\":[{\"id\":\"r1\",\"originalName\":\"教案.docx\",\"type\":\"docx\"},"
				+ "{\"id\":\"r2\",\"originalName\":\"试卷.xlsx\",\"type\":\"xlsx\"}]}");
		MineDocumentActivity screen = start(MineDocumentActivity.class, new Intent().putExtra(MineDocumentActivity.INTO_UI_TYPE, 1));
		SwipeMenuRecyclerView list = screen.findViewById(R.id.recycler_view);
		// Two server files give four rows: both headers and both files.
		settleUntil(() -> list.getAdapter().getItemCount() == 4);
		EditText key = screen.findViewById(R.id.et_search_key);
		key.setText("教案");
		// "教案" keeps both headers and the one matching file, so three rows.
		assertEquals(3, list.getAdapter().getItemCount());
		key.setText("试卷"); // the other file, not found among the first search's results
		// The second search filters the full list, not the first search's results, so the other
		// file is found.
		assertEquals(3, list.getAdapter().getItemCount());
		key.setText("title"); // the header rows are no files
		// "title" matches no file, and the header rows are not searched, so one row remains.
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void removingALocalFileFoundBySearchCancelsNoFavourite() throws Exception {
		logIn(LOGIN);
		// Stores one local file under the user's phone number plus "locFiles" before the screen
		// reads it; it is marked needUpLoad.
		SharedPreUtil.setStringShared(EbmApplication.getInstance().getUserPhoneNumber() + "locFiles", "[{\"originalName\":\"笔记.docx\","
				+ "\"type\":\"docx\",\"localPath\":\"/sdcard/笔记.docx\",\"needUpLoad\":true}]", RuntimeEnvironment.getApplication());
		reply("/ijinbu/app/info/getReourceByUserId", "{\"status\":1,\"result\":[{\"id\":\"r1\",\"originalName\":\"教案.docx\",\"type\":\"docx\"},"
				+ "{\"id\":\"r2\",\"originalName\":\"试卷.xlsx\",\"type\":\"xlsx\"}]}");
		reply("/ijinbu/app/info/deleteMyFavorite", OK);
		MineDocumentActivity screen = start(MineDocumentActivity.class, new Intent().putExtra(MineDocumentActivity.INTO_UI_TYPE, 1));
		SwipeMenuRecyclerView list = screen.findViewById(R.id.recycler_view);
		// Two headers, two server files and one local file make five rows.
		settleUntil(() -> list.getAdapter().getItemCount() == 5);
		((EditText) screen.findViewById(R.id.et_search_key)).setText("笔记");
		// "笔记" matches only the local file, so two rows remain.
		assertEquals(2, list.getAdapter().getItemCount());

		// Row 1 is now the local file, which has no server id, so removing it must send no
		// deleteMyFavorite and leave one row.
		list.getSwipeMenuItemClickListener().onItemClick(() -> { }, 1, 0, SwipeMenuRecyclerView.RIGHT_DIRECTION);
		settle();
		assertNull(request("/info/deleteMyFavorite"));
		assertEquals(1, list.getAdapter().getItemCount());
	}
}
