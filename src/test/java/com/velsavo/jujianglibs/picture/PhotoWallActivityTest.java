/*
 * Exercises the album picker's grid screen under Robolectric. The back-to-album button starts the
 * album list, and the result that comes back sets the title, the grid's images and the done
 * button. The first result is fed back directly with a folder path. The second comes from tapping
 * the album list's first row.
 */
package com.velsavo.jujianglibs.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ScreenTest;
import com.velsavo.android.R;

import java.io.File;

import org.junit.Test;

/** The album picker of the image pickers: the grid and title follow the album chosen, and a new album starts with nothing ticked. */
public class PhotoWallActivityTest extends ScreenTest {

	@Test
	public void choosingTheLatestImagesAfterAFolderShowsThem() throws Exception {
		// One empty file named a.jpg in a folder named Camera is enough for that folder's view to
		// list one image.
		File camera = replies.newFolder("Camera");
		new File(camera, "a.jpg").createNewFile();
		// as ImagePick opens it from the album choice of its popup
		PhotoWallActivity wall = start(PhotoWallActivity.class, new Intent().putExtra("select_limit", 5));
		GridView grid = wall.findViewById(R.id.id_gridView);
		TextView title = wall.findViewById(R.id.id_title);
		TextView done = wall.findViewById(R.id.tv_sure);

		wall.findViewById(R.id.iv_back_album).performClick();
		// The album list is not run here: a result naming the folder, with IS_LATEST false, is fed
		// back as if that album had been chosen.
		shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(PhotoWallActivity.IS_LATEST, false).putExtra(PhotoWallActivity.FOLDER_PATH, camera.getPath()));
		assertEquals("Camera", title.getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_photo_wall_item).performClick();
		// The done label counts the ticked images, so one tick reads 完成(1).
		assertEquals("完成(1)", done.getText().toString());

		// the album list's first row, 最近图片
		wall.findViewById(R.id.iv_back_album).performClick();
		Intent albums = shadowOf(wall).getNextStartedActivity();
		PhotoAlbumActivity album = start(PhotoAlbumActivity.class, albums);
		ListView rows = album.findViewById(R.id.lv_album);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		// The album screen's own result code and intent are handed back to the request that
		// started it.
		shadowOf(wall).receiveResult(albums, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertEquals("最近图片", title.getText().toString());
		// The grid is empty and the tick from the folder is dropped. The label loses its count and
		// the button is disabled.
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals("完成", done.getText().toString());
		assertEquals(false, done.isEnabled());
	}
}
