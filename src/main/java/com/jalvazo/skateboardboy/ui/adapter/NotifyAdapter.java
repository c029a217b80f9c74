/*
 * Binds notifications into rows showing the sender's prefixed avatar URL, nickname, badge, time
 * and title, with the round launcher icon as placeholder and error image.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.NotifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class NotifyAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder> {
    public NotifyAdapter(@Nullable List<NotifyBean> data) {
        super(R.layout.item_notify, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NotifyBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(),
                helper.getView(R.id.iv_head), R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        tvNickName.setText(item.getNickName());
        // The null check keeps a missing authType from failing on unboxing. Only a value of 1
        // shows the badge.
        helper.setVisible(R.id.iv_vip, item.getAuthType() != null && item.getAuthType() == 1);
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getTitle());
    }
}
