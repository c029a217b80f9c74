/*
 * Binds a list of CityBean rows through CommonAdapter, filling each row's item_city_data_name text
 * with the bean's city.
 */
package com.jalvazo.skateboardboy.view.city;

import android.content.Context;

import com.jalvazo.skateboardboy.R;

import java.util.List;

public class CityAdapter extends CommonAdapter<CityBean> {

    public CityAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean cityBean) {
        holder.setText(R.id.item_city_data_name,cityBean.getCity());
    }
}
