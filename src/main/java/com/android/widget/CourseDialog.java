/*
 * Shows a full-width dialog that lists the items a subclass supplies through getLists, with a
 * search field revealed on tap that filters that list by name. onCreate sizes the window, finds
 * the views and then builds the adapter; initAdapter needs the RecyclerView that initView looks
 * up. isTeacher decides whether each item is cast to ValueNameDomain or WeekModel for display, for
 * filtering and for the click result. Tapping a row dismisses the dialog and posts a
 * CourseUpdateEvent on the default EventBus, with the chosen item in the slot that matches
 * isTeacher.
 */
package com.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.bean.event.CourseUpdateEvent;
import com.android.enumbutton.ValueNameDomain;
import com.android.expandview.adapter.WeekModel;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class CourseDialog<T> extends Dialog{
    private Context context;
    public static CourseDialog instance ;
    /**
     * 控件对象
     */
    private RecyclerView recyclerView ;
    private BaseRecyclerAdapter<T> adapter;
    private EditText etSearch;
    private RelativeLayout rlSearchFirst;
    public CourseDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppw_course);
        // Must run after setContentView so getWindow has the dialog's window to resize.
        setParams();
        initView();
        initAdapter();
    }
    /**
     * 设置弹框各个控件的参数
     */
    public void setParams(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =  DisplayUtils.getSereenWidth(context);
        // The height leaves out a 90dp top band plus the status bar, and y pushes the window down
        // by the same amount. For example, a 1920px screen with a 72px status bar at density 3
        // (90dp = 270px) gives a height of 1578 and y of 342.
        params.height = DisplayUtils.getSereenHeight(context) - DisplayUtils.dip2px(context, 90) -DisplayUtils.getStatusBarHeight(context);
        params.y = DisplayUtils.dip2px(context, 90)+DisplayUtils.getStatusBarHeight(context);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
    private void initView() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        etSearch = findViewById(R.id.et_course_search);
        rlSearchFirst = findViewById(R.id.rl_seacherfirst);
        rlSearchFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearcher();
            }
        });

    }

    /**
     * Swaps the tappable placeholder for the edit field, gives the field focus and toggles the
     * soft keyboard. It then attaches the filter so it acts on later typing.
     */
    private void setSearcher() {
        etSearch.setVisibility(View.VISIBLE);
        rlSearchFirst.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.findFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The match is a case-sensitive substring test on the trimmed text. "Math" matches
                // "Advanced Math" but not "math". Empty text matches every item whose name is not
                // null, so clearing the field brings back all named items. Items with a null name
                // never appear while filtering.
                String searchName = s.toString().trim();
                List<T> lists = getLists();
                List<T> newLists = new ArrayList<>();
                // The cast follows isTeacher, so a subclass must return items of the matching type
                // or the cast throws ClassCastException.
                if(isTeacher()){
                    for (int i = 0; i < lists.size(); i++) {
                        ValueNameDomain valueNameDomain = (ValueNameDomain) lists.get(i);
                        if(valueNameDomain.getName()!=null&&valueNameDomain.getName().contains(searchName)){
                            newLists.add((T) valueNameDomain);
                        }
                    }
                }else {
                    for (int i = 0; i < lists.size(); i++) {
                        WeekModel weekModel = (WeekModel) lists.get(i);
                        if(weekModel.getName()!=null&&weekModel.getName().contains(searchName)){
                            newLists.add((T) weekModel);
                            }
                        }
                    }
                // Replaces the rows shown. The click handler reads from the adapter's data, so a
                // tapped position refers to the filtered list.
                adapter.setItems(newLists);
            }
        });
    }
    /**
     * Called once when the adapter is built and again on every text change, so the filter always
     * starts from the subclass's current list.
     */
    public abstract List<T> getLists();
    public abstract boolean isTeacher();

    public void initAdapter() {
        adapter = new BaseRecyclerAdapter<T>(context, getLists(), R.layout.item_course_dialog) {
            @Override
            public void convert(BaseRecycleHolder holder, T entity, int position) {
                if(isTeacher()){
                    holder.setText(R.id.tv_course,((ValueNameDomain)entity).getName());
                }else{
                    holder.setText(R.id.tv_course,((WeekModel)entity).getName());
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int i) {
                // The dialog closes before the event is posted, so subscribers react after it has
                // been dismissed.
                dismiss();
                if(isTeacher()){
                    ValueNameDomain valueNameDomain = (ValueNameDomain) adapter.getmDatas().get(i);

                    // true marks the teacher case: the WeekModel slot is null and the
                    // ValueNameDomain carries the choice. The else branch posts the reverse.
                    EventBus.getDefault().post(new CourseUpdateEvent(true,null,valueNameDomain));
                }else{
                    WeekModel weekModel = (WeekModel) adapter.getmDatas().get(i);

                    EventBus.getDefault().post(new CourseUpdateEvent(false,weekModel,null));
                }

            }
        });
    }

}
