/*
 * Shows each topic string formatted through topic_decoration, with a delete icon whose visibility
 * is the same for every row and is set by the showDelete flag given at construction.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopicUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Passed as setGone's flag for iv_delete on every bind; it cannot be changed after
     * construction.
     */
    private boolean showDelete;

    public TopicUserAdapter(boolean showDelete) {
        super(R.layout.item_topic_user);
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.textTopic, mContext.getString(R.string.topic_decoration, item))
                .setGone(R.id.iv_delete, showDelete);
    }
}
