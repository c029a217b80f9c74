/*
 * Binds each record into a row showing the user's avatar, nickname, creation time and a badge. The
 * avatar URL is a base URL read from Hawk under "file_prefix", falling back to Api.FILE_URL when
 * nothing is stored, followed by the item's stored head-portrait path.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.SkatedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class SkatedAdapter extends BaseQuickAdapter<SkatedBean, BaseViewHolder> {
    public SkatedAdapter(@Nullable List<SkatedBean> data) {
        super(R.layout.item_skated, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkatedBean item) {
        // default_head is passed both as the placeholder and as the error image.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        tvName.setText(item.getNickName());
        // An authType of 1 gives the name the accent color and shows the badge; any other value
        // uses the normal font color and removes the badge from the layout.
        tvName.setTextColor(mContext.getResources().getColor(item.getAuthType() == 1 ? R.color.colorAccent : R.color.normal_font_color));
        helper.setText(R.id.tv_time, item.getCreateTime());
        ivVip.setVisibility(item.getAuthType() == 1 ? View.VISIBLE : View.GONE);
    }
}
