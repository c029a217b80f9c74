/*
 * Shows each topic string as one row of item_topic_list, its text built from the topic_decoration
 * string resource.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A list of topics, one row each, shown as "#topic#".
 */
public class TopicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TopicListAdapter(@Nullable List<String> data) {
        super(R.layout.item_topic_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The topic fills the resource string's format argument; mContext is supplied by the
        // adapter's base class.
        helper.setText(R.id.tv_topic_name, mContext.getString(R.string.topic_decoration, item));
    }
}
