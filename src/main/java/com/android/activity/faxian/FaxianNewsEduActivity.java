package com.android.activity.faxian;

import com.velsavo.jujianglibs.activity.DiscoverySchool;

/**
 * 教育资讯（发现页、首页"教育资讯"、校长今日事项进入）：即库中的教育资讯页
 */
public class FaxianNewsEduActivity extends DiscoverySchool {
}
