/*
 * Shows album items as square tiles in three columns. The constructor computes one tile size from
 * the screen width, and every bind reuses that single params object, loads the center-cropped
 * prefixed image and toggles the video and multi-file markers.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;

import java.util.List;

public class PicturesAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    private RelativeLayout.LayoutParams layoutParams;
    private Activity activity;

    public PicturesAdapter(Activity activity, @Nullable List<AlbumBean> data) {
        super(R.layout.item_mine_one, data);
        this.activity = activity;
        // Integer division of (width - 8) by three, e.g. a 1080-pixel screen gives 1072 / 3 = 357
        // pixels per side.
        int itemWH = (ScreenUtil.getScreenWidth(activity) - 8) / 3;
        layoutParams = new RelativeLayout.LayoutParams(itemWH, itemWH);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlbumBean bean) {
        ImageView iv = helper.getView(R.id.iv);
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + bean.getImgUrl(), iv, 0, 0);
        iv.setLayoutParams(layoutParams);
        // The video marker follows fileType 1. The multi-file marker shows only for a non-null
        // filesNum above 1.
        helper.setGone(R.id.item_is_video, bean.getFileType() == 1)
                .setGone(R.id.iv_multi, bean.getFilesNum() != null && bean.getFilesNum() > 1);
    }
}
