/*
 * LinkedHashMap keeps insertion order, so iterating mapDate gives the weekday names in order,
 * numbered 1 to 7. mapState maps 0 to false and 1 to true.
 */
package com.velsavo.jujianglibs;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapCommon {

	public static final String TAG = "ijinbu";
	public static final Map<Integer, Boolean> mapState= new LinkedHashMap<Integer,Boolean>();
	public static final Map<String, Integer> mapDate=new LinkedHashMap<String, Integer>();

	static {
		mapState.put(0, false);
		mapState.put(1, true);
		mapDate.put("周一",1);
		mapDate.put("周二",2);
		mapDate.put("周三",3);
		mapDate.put("周四",4);
		mapDate.put("周五",5);
		mapDate.put("周六",6);
		mapDate.put("周日",7);
	}
}
