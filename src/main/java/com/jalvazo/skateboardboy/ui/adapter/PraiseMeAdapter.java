/*
 * Renders PraisedMeBean entries in item_praise_me rows. Each bind loads the avatar and the cover
 * image, both prefixed by the Hawk "file_prefix" value (default Api.FILE_URL). It also toggles the
 * verified badge and fills in the nickname and time.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.PraisedMeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class PraiseMeAdapter extends BaseQuickAdapter<PraisedMeBean, BaseViewHolder> {
    public PraiseMeAdapter(@Nullable List<PraisedMeBean> data) {
        super(R.layout.item_praise_me, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PraisedMeBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), iv_head, R.mipmap.default_head, R.mipmap.default_head);
        // A null auth type hides the badge. Otherwise the badge shows only when the type equals 1,
        // so 0 or 2 also hide it.
        if (item.getAuthType() == null) {
            helper.setVisible(R.id.iv_vip, false);
        } else {
            helper.setVisible(R.id.iv_vip, item.getAuthType() == 1);
        }
        helper.setText(R.id.tv_nickname, item.getNickName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        ImageView iv = helper.getView(R.id.iv);
        // The cover is center-cropped, with 0 passed for both of GlideUtil's extra image
        // arguments.
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), iv, 0, 0);
    }
}
