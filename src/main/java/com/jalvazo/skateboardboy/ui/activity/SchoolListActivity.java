/*
 * Shows a search field above a list of SchoolBean items. initView registers the activity as the
 * search field's text watcher and item-click handler, then wraps schoolBeans in a SchoolAdapter
 * with an empty-state view and puts it on the list. initData stores the page number and page size
 * in param.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.SchoolBean;
import com.jalvazo.skateboardboy.ui.adapter.SchoolAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.xw.util.EmptyViewUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolListActivity extends MyActivity implements TextWatcher, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ac_school_search)
    ClearEditText etName;
    @BindView(R.id.ac_school_data)
    RecyclerView rv;
    private List<SchoolBean> schoolBeans = new ArrayList<>();
    private SchoolAdapter schoolAdapter;
    /**
     * Holds query values keyed "page" and "size", filled in initData.
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * Starts at 1 and is copied into param by initData.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void initView() {
        // Registered before the adapter is set, so every edit to the search text reaches the
        // TextWatcher callbacks below.
        etName.addTextChangedListener(this);
        schoolAdapter = new SchoolAdapter(schoolBeans);
        // BaseQuickAdapter shows this view in place of rows while its list is empty, so an empty
        // schoolBeans displays the empty image.
        View emptyView = EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty);
        schoolAdapter.setEmptyView(emptyView);
        // The method reference routes row taps to this activity's onItemClick.
        schoolAdapter.setOnItemClickListener(this::onItemClick);
        rv.setAdapter(schoolAdapter);
    }

    @Override
    protected void initData() {
        // page is boxed at its current value, so param keeps 1 even if the page field changes
        // later, until it is put again.
        param.put("page", page);
        param.put("size", 10);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextUtils.isEmpty(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
