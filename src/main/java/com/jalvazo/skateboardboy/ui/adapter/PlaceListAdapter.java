/*
 * Binds PlaceBean items into item_my_place rows of a BaseQuickAdapter list. convert runs each time
 * a row is bound: it loads the cover image, fills in name, address and check-in count, and turns
 * the comma-separated clocks string into full image URLs for the JalraNo view. Every image path is
 * prefixed with the "file_prefix" value read from Hawk, which falls back to Api.FILE_URL when
 * nothing is stored.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.JalraNo;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaceListAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {

    public PlaceListAdapter(@Nullable List<PlaceBean> data) {
        super(R.layout.item_my_place, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlaceBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), helper.getView(R.id.iv));
        JalraNo view = helper.getView(R.id.daview);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_place_address, item.getAddress());
        helper.setText(R.id.tv_count, item.getGofunNum() + "人打卡");
        String clocks = item.getClocks();
        // Clocks "a.jpg,b.jpg" yields two URLs, prefix+"a.jpg" and prefix+"b.jpg". A null or empty
        // string still passes an empty list, so initData is called on every bind.
        if (!TextUtils.isEmpty(clocks)) {
            List<String> lsit = new ArrayList<>();
            String[] split = clocks.split(",");
            for (int i = 0; i < split.length; i++) {
                lsit.add(Hawk.get("file_prefix", Api.FILE_URL) + split[i]);
            }
            view.initData(lsit);
        } else {
            view.initData(new ArrayList<>());
        }
    }
}
