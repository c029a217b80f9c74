/*
 * Shows a list of cities from PlaceModel.cityList and hands the chosen one back to the caller as
 * an activity result. initView wires the views and an adapter over the still empty cityBeanList;
 * initData then fills that same list and notifies the adapter, so the adapter and the response
 * handler share one list. A row tap finishes with the city's name, and the locate text finishes
 * with no data.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.view.city.AllCities;
import com.jalvazo.skateboardboy.view.city.CityAdapter;
import com.jalvazo.skateboardboy.view.city.CityBean;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * City picker of PlaceFragment (request 1000), opened with the city shown on the map ("city").
 * Picking a city of cityList returns RESULT_OK with its name under "cityName"; "定位到当前位置"
 * returns RESULT_OK without data, which sends the map back to the device's position.
 */
public class CityActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Looked up with findViewById in initView rather than through a binding class.
     */
    TitleBar titleBar;
    TextView tvCurrentCity;
    ListView lvCity;

    CityAdapter cityAdapter;
    List<CityBean> cityBeanList = new ArrayList<>();
    PlaceModel placeModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        tvCurrentCity = findViewById(R.id.tv_current_city);
        lvCity = findViewById(R.id.lv_city);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);

        // An empty or missing "city" value is shown as 未知.
        String city = getString("city");
        tvCurrentCity.setText("当前：" + (TextUtils.isEmpty(city) ? "未知" : city));
        findViewById(R.id.tv_locate).setOnClickListener(this);

        // The adapter works on cityBeanList itself, so later changes to that list need only
        // notifyDataSetChanged.
        cityAdapter = new CityAdapter(this, R.layout.item_city, cityBeanList);
        lvCity.setAdapter(cityAdapter);
        lvCity.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        // No paging parameters are sent, so the list comes in one response.
        placeModel.cityList(this, new HashMap<>(), bindToLifecycle(), new ObserverResponseListener<AllCities>() {
            @Override
            public void onNext(AllCities allCities) {
                // Clearing first means a null response or null cities leaves an empty list rather
                // than stale rows.
                cityBeanList.clear();
                if (allCities != null && allCities.getCities() != null) {
                    cityBeanList.addAll(allCities.getCities());
                }
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(CityActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cityBeanList directly, since no header rows are added to the ListView.
        String cityName = cityBeanList.get(position).getCity();
        // A row without a name is ignored and the screen stays open.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_locate) {
            // No data: PlaceFragment goes back to the device's position.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * No presenter or view: the screen calls PlaceModel directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
