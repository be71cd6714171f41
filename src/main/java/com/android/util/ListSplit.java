package com.android.util;

import com.android.model.TeacherCourseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表分割
 * 
 */
public class ListSplit {
	/**
	 * 列表按照班级名称排序
	 * @param value
	 * @return
	 */
	private static List<TeacherCourseInfo> split(List<TeacherCourseInfo> value) {
		// Sorts the caller's list in place by class name. A null class name throws a
		// NullPointerException.
		Collections.sort(value, new SortByName());
		return value;
	}

	/**
	 * 根据班级名称关键字获取需要分割的数据
	 * 
	 * @param value
	 * @return
	 */
	public static List<Integer> getPositions(List<TeacherCourseInfo> value) {
		// Returns boundary indices in pairs: each group adds its start index, and the list size is
		// added at the end. For example, the names A,A,B,B give [0,2,2,4]. Every element after the
		// first is compared, so a group made only of the last element is split off too. An empty list
		// returns an empty result.
		List<TeacherCourseInfo> tempList = split(value);
		List<Integer> positions = new ArrayList<Integer>();
		int index = 0;
		String tempStr = "";
		for (TeacherCourseInfo item : tempList) {
			if (index == 0) {
				positions.add(index);
				tempStr = tempList.get(index).getClassName();
			} else {
				String tempItem = item.getClassName();
				if (!tempItem.equals(tempStr)) {
					positions.add(index);
					positions.add(index);
					tempStr = tempItem;
				}
			}
			if (index == tempList.size() - 1) {
				positions.add(tempList.size());
			}
			index++;
		}
		return positions;
	}

	/**
	 * 根据名字进行排序
	 * 
	 * 
	 */
	private static class SortByName implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			TeacherCourseInfo item1 = (TeacherCourseInfo) lhs;
			TeacherCourseInfo item2 = (TeacherCourseInfo) rhs;
			String itemStr1 = item1.getClassName();
			String itemStr2 = item2.getClassName();
			return itemStr1.compareTo(itemStr2);
		}
	}
}
