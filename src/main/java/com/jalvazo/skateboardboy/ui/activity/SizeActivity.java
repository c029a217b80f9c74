/*
 * Collects a usage scene, a size, an age, a price range and a gender, sends them to the server on
 * a button press, and opens the result screen with the reply. initData asks placeModel for the
 * scene names, which fill screenBeans with the first entry marked selected. The listeners set up
 * in initView keep the int fields size, age, priceLow, priceHeight, gender and tempPosition in
 * step with the controls. getBanData reads those fields and passes the reply to SizeResultActivity
 * as a JSON string under the "data" extra.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.BanBean;
import com.jalvazo.skateboardboy.bean.ScreenBean;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.SizeAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：测码页面
 */
public class SizeActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ac_size_data)
    RecyclerView rvData;
    @BindView(R.id.ac_size_seek)
    RangeSeekBar vSize;
    @BindView(R.id.sb_age)
    RangeSeekBar sbAge;
    @BindView(R.id.sb_price)
    RangeSeekBar sbPrice;
    @BindView(R.id.ac_size_size)
    TextView vSizeValue;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;

    /**
     * Backing list shared with the adapter: the adapter is built on this same instance, so adding
     * entries and calling setNewData with it updates what is shown.
     */
    private List<ScreenBean> screenBeans = new ArrayList<>();
    /**
     * Index of the single selected scene; it starts at 0 to match the first entry, which is marked
     * selected when the scenes load.
     */
    private int tempPosition = 0;

    /**
     * Defaults shown on first open; initView pushes them into the seek bars and labels, so the
     * size label reads 43 码 and the price label 0~3000 元.
     */
    private int size = 43;
    private int age = 18;
    private int priceLow = 0;
    private int priceHeight = 3000;
    private SizeAdapter adapter;
    //0是女生，1是男生，2是儿童
    private int gender = 1;

    private PlaceModel placeModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_size;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        adapter = new SizeAdapter(R.layout.item_ban_use_screen, screenBeans);
        rvData.setAdapter(adapter);
        // Keeps a single selection. With rows A, B, C and A selected, tapping C sets C true and A
        // false and makes tempPosition 2. Tapping the row that is already selected changes nothing
        // but still refreshes the list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != tempPosition) {
                screenBeans.get(position).setSelect(true);
                screenBeans.get(tempPosition).setSelect(false);
                tempPosition = position;
            }
            adapter.notifyDataSetChanged();
        });
        // The starting values are set before the range listeners below are attached, so the labels
        // are written here by hand rather than by onRangeChanged.
        vSize.setValue(size);
        sbAge.setValue(age);
        sbPrice.setValue(priceLow, priceHeight);
        vSizeValue.setText(size +" 码");
        tvAge.setText(age+" 岁");
        tvPrice.setText(priceLow+"~"+priceHeight+" 元");
        // The button is checked before the listener is attached, so gender keeps its field default
        // of 1, which already matches the male button.
        rgGender.check(R.id.rb_male);

        rgGender.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    gender = 1;
                    break;
                case R.id.rb_female:
                    gender = 0;
                    break;
                case R.id.rb_child:
                    gender = 2;
                break;
                default:
                    break;
            }
        });
        vSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float thumb value is truncated toward zero, not rounded, so 42.9 becomes
                // size 42.
                size = (int) leftValue;
                vSizeValue.setText(size +" 码");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                age = (int) leftValue;
                tvAge.setText(age+" 岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        sbPrice.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both thumbs are read on every change: thumbs at 500.6 and 1200.2 give fields 500
                // and 1200 and the label 500~1200 元.
                priceLow = (int) leftValue;
                priceHeight = (int) rightValue;
                tvPrice.setText(priceLow+"~"+priceHeight+" 元");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    protected void initData() {

        // Created once and reused for the scene request below and for the later size request in
        // getBanData.
        placeModel = new PlaceModel();
        getBanInfoMethod();
    }

    @OnClick({R.id.ac_size_click})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_size_click:
                getBanData();
                break;
            default:
        }
    }

    private void getBanData() {
        // With no scenes loaded there is no entry at tempPosition, so the request is refused with
        // a toast instead of throwing from get.
        if (screenBeans.size() == 0) {
            ToastUtils.s(SizeActivity.this, "未获取到使用场景！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // name is captured so the reply handler can build the info line; size 43 with scene X
        // gives 43码 · X.
        String name = screenBeans.get(tempPosition).getName();
        map.put("range", name);
        map.put("size", size);
        map.put("age", age);
        map.put("sex", gender);
        map.put("priceMin", priceLow);
        map.put("priceMax", priceHeight);
        placeModel.getBanData(this, map, bindToLifecycle(), new ObserverResponseListener<BanBean>() {
            @Override
            public void onNext(BanBean result) {
                if (result != null) {
                    // The reply's info text is overwritten before serializing, so the result
                    // screen shows the chosen size and scene.
                    result.setInfo(size+"码 · "+name);
                    Bundle bundle = new Bundle();
                    // Stored under the key "data", which SizeResultActivity parses back with the
                    // same BanBean class.
                    bundle.putString("data", GsonUtils.toJson(result, BanBean.class));
                    startActivity(SizeResultActivity.class, bundle);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.s(SizeActivity.this, msg);
            }

            @Override
            public void onComplete() {
                hideDialog();
            }
        });
    }

    private void getBanInfoMethod() {
        placeModel.getBanInfo(this, bindToLifecycle(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onNext(List<String> result) {
                // A null or empty reply leaves the list empty, which later makes getBanData show
                // its toast.
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        ScreenBean entity = new ScreenBean();
                        entity.setName(result.get(i));
                        if (i == 0) {
                            entity.setSelect(true);
                        }
                        screenBeans.add(entity);
                    }
                    // The adapter created in initView must already exist when this reply arrives.
                    adapter.setNewData(screenBeans);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.s(SizeActivity.this, msg);
            }

            @Override
            public void onComplete() {
                hideDialog();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter or view; both requests go through placeModel directly.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
