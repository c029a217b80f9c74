/*
 * Declares a BaseQuickAdapter over SchoolBean items using the item_school_list row layout. The
 * layout id and the data list are both handed to the base class, which inflates one row per item.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.SchoolBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    public SchoolAdapter(@Nullable List<SchoolBean> data) {
        super(R.layout.item_school_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SchoolBean item) {

    }
}
