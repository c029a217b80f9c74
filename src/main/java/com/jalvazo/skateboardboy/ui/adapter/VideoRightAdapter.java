/*
 * Binds each item's cover image and title into a cell. The cover URL is the Hawk "file_prefix"
 * base, or Api.FILE_URL when none is stored, followed by the item's coverImg path.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.RightBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class VideoRightAdapter extends BaseQuickAdapter<RightBean, BaseViewHolder> {
    public VideoRightAdapter(@Nullable List<RightBean> data) {
        super(R.layout.item_video_right, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RightBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL)+item.getCoverImg(), helper.getView(R.id.iv));
        helper.setText(R.id.tv, item.getTitle());
    }
}
