package com.android.activity.classlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.WheelView;

import org.junit.Test;

/** The date picker of a big event opens on the date already chosen, with as many days as that month has. */
public class ClassBigEventAddActivityTest extends ClassScreenTest {

	@Test
	public void theDayWheelHoldsTheDaysOfThePresetMonth() throws Exception {
		// The add screen is started directly with the class id, not reached through the class
		// screens.
		login(loginReply("", "803"));
		ClassBigEventAddActivity add = start(ClassBigEventAddActivity.class, new Intent().putExtra("class_id", "c1"));
		TextView time = add.findViewById(R.id.tv_choose_time);
		// Each pair is a preset date and the days in its month: 30 in April, 29 in leap-year
		// February 2024, 28 in February 2023, 31 in May.
		for (String[] month : new String[][] { { "2024-04-10", "30" }, { "2024-02-10", "29" }, { "2023-02-10", "28" }, { "2024-05-10", "31" } }) {
			time.setText(month[0]);
			time.performClick();
			assertEquals(month[0], Integer.parseInt(month[1]), ((WheelView) popup().findViewById(R.id.day)).getViewAdapter().getItemsCount());
			popup().findViewById(R.id.done).performClick();
			// Done without turning the wheels writes back the same date.
			assertEquals(month[0], time.getText().toString());
		}
	}
}
