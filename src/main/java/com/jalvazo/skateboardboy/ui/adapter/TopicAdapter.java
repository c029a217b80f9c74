/*
 * Shows each topic string in a row, formatted through the topic_decoration string resource with
 * the topic as its argument; the constructor takes no data, so items are supplied afterwards.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TopicAdapter() {
        super(R.layout.item_topic_home);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.textTopic, mContext.getString(R.string.topic_decoration, item));
    }
}
