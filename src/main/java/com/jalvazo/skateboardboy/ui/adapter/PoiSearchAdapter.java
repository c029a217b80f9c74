/*
 * Shows AMap search results in item_poi rows. For each bound PoiItem, convert copies its title
 * into tv_name and its snippet into tv_content, with no other state or click handling.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PoiSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public PoiSearchAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_poi, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getSnippet());
    }
}
