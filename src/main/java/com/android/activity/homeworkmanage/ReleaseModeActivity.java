/*
 * Lets the user choose when homework is released: immediately, at one common time, or at a
 * separate time for each class, shown as three groups of an expandable list. The caller passes the
 * class list as JSON plus the previous choice (type, with time or times). initView uses these to
 * expand the matching group and prefill the adapter. Expanding a group collapses the others and
 * sets type from its position. The complete button checks the adapter's chosen times and returns
 * type together with time or times under RESULT_OK.
 */
package com.android.activity.homeworkmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.ReleaseModeAdapter;
import com.android.model.login.ClassListInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ReleaseModeActivity extends BaseActivity
{
    private ExpandableListView mListView;
    private TextView compelet;
    /**
     * Classes parsed from the "classList" JSON extra; initView replaces this initial empty list.
     */
    private List<ClassListInfo> mBackClassList = new ArrayList<>();
    ReleaseModeAdapter mAdapter;
    /**
     * Release mode as a string: "1" immediate, "2" one unified time, "3" separate times per class.
     */
    private String type;
    /**
     * Per-class times taken from the adapter when mode "3" is completed.
     */
    private Map<String, String> indepTime;
    private String date;
    private EduBar eb;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.releasemode_activity);
        eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        eb.setTitle(getString(R.string.hb_releasemode));
        initView();
        onClick();
    }

    /**
     * 初始化变量
     * @return none
     */
    private void initView()
    {
        mListView = (ExpandableListView)findViewById(R.id.exlv_mylistview);
        compelet = (TextView)findViewById(R.id.header_back_to_complete);
        String classList = getIntent().getStringExtra("classList");
        type = getIntent().getStringExtra("type");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds ClassListInfo items rather
        // than plain maps.
        mBackClassList = gson.fromJson(classList, new TypeToken<List<ClassListInfo>>()
        {
        }.getType());
        // Index of the group to open: 0 immediate, 1 unified, 2 per class, the same order the
        // expand listener maps back to type.
        int selectGroupId = 0;
        Map<String, String> times = null;
        if ("2".equals(type))
        {
            selectGroupId = 1;
            String time = getIntent().getStringExtra("time");
            if (time != null)
            {
                times = new HashMap<String, String>();
                // The single unified time is wrapped in a map under "unification", so the adapter
                // receives one shape for both timed modes.
                times.put("unification", time);
            }

        }
        else if ("3".equals(type))
        {
            selectGroupId = 2;
            String idependTime = getIntent().getStringExtra("times");
            if (idependTime != null)
            {
                // Per-class times arrive as a JSON map and are handed to the adapter as they are.
                times = gson.fromJson(idependTime, new TypeToken<Map<String, String>>()
                {
                }.getType());
            }
        }
        else
        {
            // A missing or unknown type falls back to immediate, so the adapter and the complete
            // button both see "1".
            type = "1";
        }
        mAdapter = new ReleaseModeAdapter(this, mBackClassList, type, times);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
        mListView.expandGroup(selectGroupId);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        date = sdf.format(curDate);
    }

    /**
     * 页面点击事件
     * @return none
     */
    private void onClick()
    {
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                // Expanding one group collapses every other, so only one mode is open at a time;
                // collapsing never resets type, which follows the last group expanded.
                int groupCount = mListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++)
                {
                    if (groupPosition != i)
                    {
                        mListView.collapseGroup(i);
                    }
                }
                // Maps the group position back to type in the same order as selectGroupId in
                // initView.
                if (groupPosition == 0)
                {
                    type = "1";
                }
                else if (groupPosition == 1)
                {
                    type = "2";
                }
                else
                {
                    type = "3";
                }
            }
        });

        compelet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // 若 发送时间 为立即发送
                if ("1".equals(type))
                {
                    intent.putExtra("type", type);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // 若 发送时间 为统一设置时间
                else if ("2".equals(type))
                {
                    intent.putExtra("type", type);
                    // A ":00" seconds field is appended to the adapter's time before it is
                    // returned.
                    intent.putExtra("time", mAdapter.getTime() + ":00");

                    // The placeholder check uses the raw adapter value without ":00"; while it
                    // still shows the placeholder, a toast appears and the screen stays open with
                    // the intent discarded.
                    if (getString(R.string.homework_please_select_time).equals(mAdapter.getTime()))
                    {
                        Tools.showToast("请选择时间...", ReleaseModeActivity.this);
                    }
                    else
                    {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // 若 发送时间 为独立设置时间
                else
                {
                    // Any class whose time still equals the placeholder text stops the return at
                    // the first such entry.
                    indepTime = mAdapter.getIndepDate();
                    Set<Entry<String, String>> entrySet = indepTime.entrySet();
                    Iterator<Entry<String, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext())
                    {
                        Entry<String, String> mapEntry = iterator.next();
                        String value = mapEntry.getValue();
                        if (getString(R.string.homework_please_select_time).equals(value))
                        {
                            Tools.showToast("请选择时间...", ReleaseModeActivity.this);
                            return;
                        }
                    }
                    // An empty map is also rejected, so mode "3" returns only with at least one
                    // entry and every entry set.
                    if (indepTime.size() > 0)
                    {

                        intent.putExtra("type", type);
                        // The map goes back as JSON under "times", the same form initView reads.
                        intent.putExtra("times", new Gson().toJson(indepTime));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else
                    {
                        Tools.showToast("请选择时间...", ReleaseModeActivity.this);
                    }
                }
            }
        });
    }
}
