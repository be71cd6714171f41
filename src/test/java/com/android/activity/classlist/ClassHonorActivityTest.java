/*
 * Tests the class honour screens: the honour list, the template picker, the add/edit form with its
 * type wheel and student chooser, the honour detail, and deletion by long press. A shared canned
 * honour list feeds the tests. The recorded saveClassHonour request shows how the chosen template
 * becomes "model", the typed content becomes "content", and the picked students become "stuIdStr".
 * The chooser's result is delivered back to the form by hand.
 */
package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.view.SimpleWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Class honours: pick a template, add a personal honour for chosen students, see one, delete one. */
public class ClassHonorActivityTest extends ClassScreenTest {
	/**
	 * A single school-level class honour with id 9 and model 1. One test rewrites it with string
	 * replaces to make it a personal, model 2 honour with one student.
	 */
	static final String HONOURS = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":[{\"id\":9,\"title\":\"文明班级\","
			+ "\"type\":\"班级奖项\",\"level\":\"校级\",\"content\":\"文明班级\",\"agency\":\"实验小学\",\"createTime\":\"2024-01-01\","
			+ "\"uploadUser\":\"张老师\",\"model\":1}]}}";

	@Test
	public void addsPersonalHonourForChosenStudents() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassHonour", HONOURS);
		ClassHonorActivity honours = open(culture, culture.findViewById(R.id.tv_class_honor), ClassHonorActivity.class);
		assertEquals("文明班级", text(row((ListView) honours.findViewById(R.id.listview), 0), R.id.tv_class_honor_content));

		ClassHonorModelActivity models = open(honours, honours.findViewById(R.id.img_class_honor_add), ClassHonorModelActivity.class);
		RecyclerView templates = models.findViewById(R.id.view_honor_model_recycler);
		// The first template card corresponds to model 1, which is what the save below sends.
		templates.getChildAt(0).findViewById(R.id.tv_item_honor_model_choose).performClick();
		ClassHonorAddActivity add = start(ClassHonorAddActivity.class, next(models, ClassHonorAddActivity.class));

		((EditText) add.findViewById(R.id.edt_honor_add_title)).setText("三好学生");
		add.findViewById(R.id.layout_honor_add_type).performClick();
		((SimpleWheelView) popup().findViewById(R.id.view_light_class_picker)).setCurrentItem(1);
		popup().findViewById(R.id.view_light_class_confirm).performClick();
		assertEquals("个人奖项", text(add.getWindow().getDecorView(), R.id.tv_honor_add_type));

		reply("/ijinbu/brand/getClassStusByClassId", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"stuList\":["
				+ "{\"stuId\":\"st1\",\"userName\":\"李明\"},{\"stuId\":\"st2\",\"userName\":\"王芳\"}]}}");
		add.findViewById(R.id.layout_honor_add_student).performClick();
		Intent chooseIntent = next(add, ClassStudentChooseActivity.class);
		ClassStudentChooseActivity choose = start(ClassStudentChooseActivity.class, chooseIntent);
		assertEquals("c1", field(request("/getClassStusByClassId"), "classId"));
		ListView students = choose.findViewById(R.id.view_class_student_choose);
		// Position 1 is the second student, st2, so only st2 is sent in stuIdStr.
		students.performItemClick(null, 1, 1);
		choose.findViewById(R.id.tv_class_student_confirm).performClick();
		shadowOf(add).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

		reply("/ijinbu/brand/saveClassHonour", OK);
		add.findViewById(R.id.header_send_to_massages).performClick();
		settle();
		RecordedRequest save = request("/saveClassHonour");
		assertEquals("c1", field(save, "classId"));
		assertEquals("三好学生", field(save, "title"));
		assertEquals("个人奖项", field(save, "type"));
		assertEquals("st2", field(save, "stuIdStr"));
		assertEquals("1", field(save, "model"));
		// A successful save sets RESULT_OK on the form, so the screen that started it can reload.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
	}

	@Test
	public void templateTwoSendsTheTypedContent() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassHonour", HONOURS);
		ClassHonorActivity honours = open(culture, culture.findViewById(R.id.tv_class_honor), ClassHonorActivity.class);
		ClassHonorModelActivity models = open(honours, honours.findViewById(R.id.img_class_honor_add), ClassHonorModelActivity.class);
		((RecyclerView) models.findViewById(R.id.view_honor_model_recycler)).getChildAt(1).findViewById(R.id.tv_item_honor_model_choose).performClick();
		ClassHonorAddActivity add = start(ClassHonorAddActivity.class, next(models, ClassHonorAddActivity.class));

		((EditText) add.findViewById(R.id.edt_honor_add_title)).setText("三好学生");
		// The content field is tapped before its text is set, as a user would do.
		tap(add.findViewById(R.id.edt_honor_add_content));
		((EditText) add.findViewById(R.id.edt_honor_add_content)).setText("获市级表彰");
		reply("/ijinbu/brand/saveClassHonour", OK);
		add.findViewById(R.id.header_send_to_massages).performClick();
		settle();
		assertEquals("获市级表彰", field(request("/saveClassHonour"), "content"));
		// Model 2 is sent as "2", together with the typed content.
		assertEquals("2", field(request("/saveClassHonour"), "model"));
	}

	@Test
	public void showsAnHonourAndDeletesOne() throws Exception {
		ClassCultureActivity culture = openCulture();
		reply("/ijinbu/brand/queryClassHonour", HONOURS);
		ClassHonorActivity honours = open(culture, culture.findViewById(R.id.tv_class_honor), ClassHonorActivity.class);
		ListView list = honours.findViewById(R.id.listview);

		// A plain tap on a row opens the honour's detail screen.
		list.performItemClick(null, 0, 0);
		ClassHonorInfoActivity info = start(ClassHonorInfoActivity.class, next(honours, ClassHonorInfoActivity.class));
		assertEquals("实验小学", text(info.getWindow().getDecorView(), R.id.tv_honor_info_agency));
		assertEquals("校级", text(info.getWindow().getDecorView(), R.id.tv_honor_info_level));

		reply("/ijinbu/brand/deleteClassHonour", OK);
		// A long press asks for confirmation, and the delete of id 9 is sent only after "确定".
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertEquals("9", field(request("/deleteClassHonour"), "id"));
	}

	@Test
	public void editSavesTheTypedContentTheModelAndEachStudentOnce() throws Exception {
		ClassCultureActivity culture = openCulture();
		// The honour now has model 2, the personal award type, and one attached student, st1.
		reply("/ijinbu/brand/queryClassHonour", HONOURS.replace("\"model\":1", "\"model\":2").replace("班级奖项", "个人奖项")
				.replace("\"uploadUser\"", "\"stus\":[{\"stuId\":\"st1\",\"userName\":\"李明\"}],\"uploadUser\""));
		ClassHonorActivity honours = open(culture, culture.findViewById(R.id.tv_class_honor), ClassHonorActivity.class);
		// The honour list is requested by the teacher id t1.
		assertEquals("t1", field(request("/queryClassHonour"), "teaId"));
		((ListView) honours.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		ClassHonorInfoActivity info = start(ClassHonorInfoActivity.class, next(honours, ClassHonorInfoActivity.class));
		// On the detail screen, the header button opens the same add form in edit mode.
		ClassHonorAddActivity edit = open(info, info.findViewById(R.id.header_send_to_massages), ClassHonorAddActivity.class);
		tap(edit.findViewById(R.id.edt_honor_add_content));
		((EditText) edit.findViewById(R.id.edt_honor_add_content)).setText("获市级表彰");

		// 李明 is picked again: he is listed once
		reply("/ijinbu/brand/getClassStusByClassId", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"stuList\":[{\"stuId\":\"st1\",\"userName\":\"李明\"}]}}");
		edit.findViewById(R.id.layout_honor_add_student).performClick();
		Intent chooseIntent = next(edit, ClassStudentChooseActivity.class);
		ClassStudentChooseActivity choose = start(ClassStudentChooseActivity.class, chooseIntent);
		((ListView) choose.findViewById(R.id.view_class_student_choose)).performItemClick(null, 0, 0);
		choose.findViewById(R.id.tv_class_student_confirm).performClick();
		shadowOf(edit).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

		reply("/ijinbu/brand/saveClassHonour", OK);
		edit.findViewById(R.id.header_send_to_massages).performClick();
		settle();
		RecordedRequest save = request("/saveClassHonour");
		// Sending the existing id 9 makes this an update of that honour, not a new one.
		assertEquals("9", field(save, "id"));
		assertEquals("获市级表彰", field(save, "content"));
		assertEquals("2", field(save, "model"));
		// st1 is sent once, not once for the stored entry and again for the new pick.
		assertEquals("st1", field(save, "stuIdStr"));
	}

	@Test
	public void aPictureHonourWithoutPicturesShowsItsOwnTitle() throws Exception {
		ClassCultureActivity culture = openCulture();
		// Two model 2 honours: the first has one image and the second has an empty image list.
		reply("/ijinbu/brand/queryClassHonour", "{\"status\":1,\"msg\":\"ok\",\"result\":{\"pageCount\":1,\"data\":["
				+ "{\"id\":11,\"title\":\"优秀班级\",\"model\":2,\"images\":[\"/p/h.jpg\"]},{\"id\":9,\"title\":\"文明班级\",\"model\":2,\"images\":[]}]}}");
		ListView list = open(culture, culture.findViewById(R.id.tv_class_honor), ClassHonorActivity.class).findViewById(R.id.listview);
		assertEquals("优秀班级", text(row(list, 0), R.id.tv_class_honor_title));
		// The row without pictures shows its own title, not the first row's.
		assertEquals("文明班级", text(row(list, 1), R.id.tv_class_honor_title));
	}
}
