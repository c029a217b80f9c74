/*
 * Binds PlaceBean search results into item_my_place rows. Each bind loads the cover image from the
 * Hawk "file_prefix" value (default Api.FILE_URL) and fills in the name, a shortened description
 * and the address. It then picks a counter text by the place's type icon and passes the clock
 * image URLs to the JalraNo view.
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

public class PlaceSearchListAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {

    public PlaceSearchListAdapter(@Nullable List<PlaceBean> data) {
        super(R.layout.item_my_place, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlaceBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), helper.getView(R.id.iv));
        JalraNo view = helper.getView(R.id.daview);
        helper.setText(R.id.tv_name, item.getName());
        int length = item.getDescription().length();
        // Descriptions of 20 characters or more are cut to the first 20 plus "...". A 25-character
        // text shows 20 characters and the ellipsis, and a text of exactly 20 characters also gets
        // the ellipsis.
        if (length >= 20) {
            helper.setText(R.id.tv_message, item.getDescription().substring(0, 20) + "...");
        } else {
            helper.setText(R.id.tv_message, item.getDescription());
        }
        helper.setText(R.id.tv_place_address, item.getAddress());
        // Type icon "3" switches the counter to contributors with the 人贡献 suffix, and a null count
        // shows as "0人贡献". Every other type shows the check-in count.
        if ("3".equals(item.getTypeIcon())){
            if (item.getContributoryNum() == null){
                helper.setText(R.id.tv_count,  "0人贡献");
            } else {
                helper.setText(R.id.tv_count, item.getContributoryNum()+ "人贡献");
            }
        } else {
            helper.setText(R.id.tv_count, item.getGofunNum() + "人打卡");
        }
        String clocks = item.getClocks();
        // Each comma-separated clock entry gets the same file prefix as the cover. An empty or
        // null value passes an empty list instead.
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
