/*
 * Binds verification options as icons, with a selection mark driven by each item's select flag.
 * The whole item container is registered for child clicks. The caller's layout must provide
 * iv_cover, iv_select and rl_item.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.VerifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 认证选择
 */
public class VerifyAdapter extends BaseQuickAdapter<VerifyBean, BaseViewHolder> {
    public VerifyAdapter(int layoutResId, @Nullable List<VerifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VerifyBean item) {
        helper.setImageResource(R.id.iv_cover, item.getIcon());
        helper.setGone(R.id.iv_select, item.isSelect());
        helper.addOnClickListener(R.id.rl_item);
    }
}
