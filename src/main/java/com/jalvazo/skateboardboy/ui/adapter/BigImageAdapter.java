/*
 * Shows each AlbumBean as an image, loaded from the prefixed imgUrl, with its title beneath.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

/**
 * 大图界面适配器
 */
public class BigImageAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    public BigImageAdapter(@Nullable List<AlbumBean> data) {
        super(R.layout.item_big_image_album, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlbumBean item) {
        // The image path is the Hawk "file_prefix", or Api.FILE_URL as a fallback, followed by
        // imgUrl.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getImgUrl(), helper.getView(R.id.iv));
        helper.setText(R.id.tv_content,item.getTitle());
    }
}
