/*
 * Drives the class album screens, which are reached from the class culture profile, through canned
 * replies. The list opens the add form, the banner chooser and an album's info screen. The info
 * screen groups photos by day, opens child albums and a photo preview, and deletes the album. The
 * preview sets a cover and deletes photos, reporting both back in its result. Tests also check the
 * refusals for empty forms, paging that must not repeat child albums, the reload after a delete,
 * and a camera that answers with an empty intent.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velsavo.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import android.app.Activity;

/** The class album: create an album, choose banner covers, preview, delete photos and albums, set a cover. */
public class ClassAlbumListActivityTest extends ClassScreenTest {
	/**
	 * Two albums: album 3 has a cover and is not a banner, album 4 is a banner and has no cover.
	 */
	static final String ALBUMS = "{\"status\":1,\"msg\":\"ok\",\"result\":[{\"id\":3,\"name\":\"春游\",\"remark\":\"公园\",\"conver\":\"/p/c.jpg\",\"banner\":0},"
			+ "{\"id\":4,\"name\":\"运动会\",\"banner\":1}]}";

	/** The album list, opened from the culture profile's album picture. */
	private ClassAlbumListActivity albums() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/getPhotoAlbumList", ALBUMS);
		return open(culture, culture.findViewById(R.id.iv_ablum), ClassAlbumListActivity.class);
	}

	@Test
	public void createsAlbumAndChoosesBannerCovers() throws Exception {
		ClassAlbumListActivity list = albums();
		assertEquals(2, rows((ListView) list.findViewById(R.id.listview)).size());
		assertEquals("运动会", text(row((ListView) list.findViewById(R.id.listview), 1), R.id.tv_album_name));

		reply("/ijinbu/brand/addPhotoAlbu", OK);
		// The list's header button opens the add form.
		ClassAlbumAddActivity add = open(list, list.findViewById(R.id.header_back_to_complete), ClassAlbumAddActivity.class);
		((EditText) add.findViewById(R.id.et_title)).setText("六一");
		((EditText) add.findViewById(R.id.et_content)).setText("儿童节");
		add.findViewById(R.id.tv_save).performClick();
		settle();
		RecordedRequest save = request("/addPhotoAlbu");
		assertEquals("c1", field(save, "classId"));
		assertEquals("s1", field(save, "schoolId"));
		assertEquals("六一", field(save, "name"));
		// The save carries class c1 and school s1 with the typed name, then the form closes.
		assertTrue(add.isFinishing());

		reply("/ijinbu/brand/updateBannerStatusOld", OK);
		ClassAlbumSetBannerActivity banner = open(list, list.findViewById(R.id.ll_set_banner), ClassAlbumSetBannerActivity.class);
		GridView grid = banner.findViewById(R.id.grid_view);
		// Selecting row 0 switches album 3 on as a banner.
		row(grid, 0).findViewById(R.id.iv_select).performClick();
		banner.findViewById(R.id.tv_save).performClick();
		settle();
		// The save sends every album's flag, so 3 goes to 1 and 4 stays at 1.
		assertEquals("[{\"id\":3,\"banner\":1},{\"id\":4,\"banner\":1}]", field(request("/updateBannerStatusOld"), "data"));
	}

	@Test
	public void previewsPhotosDeletesOneSetsCoverAndDeletesAlbum() throws Exception {
		ClassAlbumListActivity list = albums();
		// Album 3's details hold two photos taken on one day, plus one child album.
		reply("/ijinbu/brand/getAlbumDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"details\":{\"pageCount\":1,\"total\":2,\"data\":["
				+ "{\"id\":21,\"albumId\":3,\"photoUrl\":\"/p/1.jpg\",\"createTime\":\"2024-03-01 10:00:00\",\"userId\":\"u1\",\"userName\":\"张老师\"},"
				+ "{\"id\":22,\"albumId\":3,\"photoUrl\":\"/p/2.jpg\",\"createTime\":\"2024-03-01 11:00:00\",\"userId\":\"u1\",\"userName\":\"张老师\"}]},"
				+ "\"childAlbumList\":[{\"id\":31,\"name\":\"上午\",\"type\":0}]}}");
		ListView albums = list.findViewById(R.id.listview);
		albums.performItemClick(null, 0, 0);
		ClassAlbumInfoActivity info = start(ClassAlbumInfoActivity.class, next(list, ClassAlbumInfoActivity.class));
		// The info request uses the id of the clicked album, 3.
		assertEquals("3", field(request("/getAlbumDetails"), "albumId"));

		// one row per day (after the header), holding both photos
		ListView days = info.findViewById(R.id.listview);
		assertEquals(2, rows(days).size());
		GridView photos = row(days, 1).findViewById(R.id.grid_view);
		assertEquals(2, rows(photos).size());
		assertEquals(3, photos.getNumColumns()); // the day's photos sit side by side, three a row
		ListView children = row(days, 0).findViewById(R.id.listview);
		// The header row lists the child albums.
		assertEquals("上午", text(row(children, 0), R.id.tv_album_name));
		children.performItemClick(null, 0, 0);
		start(ClassChildAlbumInfoActivity.class, next(info, ClassChildAlbumInfoActivity.class));
		// Opening the child album asks for the child album's own id, 31.
		assertEquals("31", field(request("/getAlbumDetails"), "albumId"));
		photos.performItemClick(null, 1, 1);
		// Position 1 opens the preview at the second of two photos, so the counter reads 2/2.
		ClassPhotoPreviewActivity preview = start(ClassPhotoPreviewActivity.class, next(info, ClassPhotoPreviewActivity.class));
		assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.tv_viewpager_page));
		// The caption joins the uploader's name with the photo's day.
		assertEquals("张老师上传于2024年03月01日上传", text(preview.getWindow().getDecorView(), R.id.tv_time));

		reply("/ijinbu/brand/setConver", OK);
		preview.findViewById(R.id.tv_set_cover).performClick();
		settle();
		// The cover is set to the photo shown, which is the second one.
		assertEquals("/p/2.jpg", field(request("/setConver"), "converUrl"));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		reply("/ijinbu/brand/deleteAlbumDetailById", OK);
		preview.findViewById(R.id.iv_viewpager_del).performClick();
		settle();
		assertEquals("22", field(request("/deleteAlbumDetailById"), "id"));
		// Deleting sends the shown photo's id, 22, and the counter drops to 1/1.
		assertEquals("1/1", text(preview.getWindow().getDecorView(), R.id.tv_viewpager_page));
		preview.findViewById(R.id.iv_back).performClick();
		// Going back reports the deletion and the new cover in the result.
		assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("del", false));
		assertEquals("/p/2.jpg", shadowOf(preview).getResultIntent().getStringExtra("cover"));

		reply("/ijinbu/brand/deleteAlbumById", OK);
		info.findViewById(R.id.iv_menu).performClick();
		popup().findViewById(R.id.tv_delete).performClick();
		settle();
		// The menu's delete removes album 3 and then closes the info screen.
		assertEquals("3", field(request("/deleteAlbumById"), "id"));
		assertTrue(info.isFinishing());
	}

	@Test
	public void albumFormsRefuseMissingInput() throws Exception {
		ClassAlbumListActivity list = albums();
		ClassAlbumAddActivity add = open(list, list.findViewById(R.id.header_back_to_complete), ClassAlbumAddActivity.class);
		add.findViewById(R.id.tv_save).performClick();
		// An empty title is refused before any save.
		assertEquals("请输入相册标题", ShadowToast.getTextOfLatestToast());

		// 运动会 is the only banner: taking it off leaves none, which cannot be saved
		ClassAlbumSetBannerActivity banner = open(list, list.findViewById(R.id.ll_set_banner), ClassAlbumSetBannerActivity.class);
		GridView grid = banner.findViewById(R.id.grid_view);
		// Clicking row 1 switches album 4 off, the only banner album.
		row(grid, 1).findViewById(R.id.iv_select).performClick();
		banner.findViewById(R.id.tv_save).performClick();
		assertEquals("请至少选择1张封面", ShadowToast.getTextOfLatestToast());

		ClassAlbumPhotoUploadActivity upload = start(ClassAlbumPhotoUploadActivity.class,
				new Intent().putExtra("album_id", "3").putExtra("class_id", "c1"));
		upload.findViewById(R.id.tv_save).performClick();
		// An upload with no photo picked is refused, and neither request reaches the server.
		assertEquals("请选择要上传的照片", ShadowToast.getTextOfLatestToast());
		assertNull(request("/updateBannerStatusOld"));
		assertNull(request("/uploadAlbumPhoto"));
	}

	@Test
	public void albumListsChildAlbumsOnceAndReloadsAfterTheAlbumIsDeleted() throws Exception {
		ClassAlbumListActivity list = albums();
		// The reply says there are two pages, and each page repeats the child album list.
		reply("/ijinbu/brand/getAlbumDetails", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"details\":{\"pageCount\":2,\"total\":2,\"data\":["
				+ "{\"id\":21,\"albumId\":3,\"photoUrl\":\"/p/1.jpg\",\"createTime\":\"2024-03-01 10:00:00\"}]},"
				+ "\"childAlbumList\":[{\"id\":31,\"name\":\"上午\",\"type\":0}]}}");
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent infoIntent = next(list, ClassAlbumInfoActivity.class);
		ClassAlbumInfoActivity info = start(ClassAlbumInfoActivity.class, infoIntent);
		// Loading the next page gets the same reply again, child album included.
		info.onFooterLoad(null);
		settle();
		ListView days = info.findViewById(R.id.listview);
		// The child list still has one row, so the repeated child album is not added a second
		// time.
		assertEquals(1, rows((ListView) row(days, 0).findViewById(R.id.listview)).size());

		reply("/ijinbu/brand/deleteAlbumById", OK);
		info.findViewById(R.id.iv_menu).performClick();
		popup().findViewById(R.id.tv_delete).performClick();
		settle();
		shadowOf(list).receiveResult(infoIntent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		settle();
		// Feeding the info screen's result back makes the list reload, for two list requests in
		// all: the first open and the reload.
		assertEquals(2, server.requests().stream().filter(r -> r.getPath().endsWith("/getPhotoAlbumList")).count());
	}

	@Test
	public void aPhotoFromACameraThatAnswersWithAnEmptyIntentIsPicked() throws Exception {
		// Common.CACHEPATH, where the camera writes, is fixed by the first test of the run that loads it
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
				new java.io.File(com.velsavo.jujianglibs.Common.CACHEPATH).getParentFile().getParentFile().toPath());
		ClassAlbumPhotoUploadActivity upload = start(ClassAlbumPhotoUploadActivity.class,
				new Intent().putExtra("album_id", "3").putExtra("class_id", "c1"));
		row((GridView) upload.findViewById(R.id.gv_img), 0).findViewById(R.id.image_pick_item).performClick();
		popup().findViewById(R.id.image_pick_from_camera).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivity();
		// The camera answers with an empty intent, so the screen has to find the photo by the name
		// it saved before starting the camera.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
		settle();

		String shot = upload.getSharedPreferences("temp", Activity.MODE_PRIVATE).getString("tempName", "");
		java.util.List<String> picked = ((com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick) upload.findViewById(R.id.image_pick)).getImagePaths();
		assertEquals(1, picked.size());
		// The one picked path ends with the file name kept under the temp preferences.
		assertTrue(picked.get(0), picked.get(0).endsWith("/" + shot));
	}
}
