/*
 * Binds feed rows, each with a square image banner, four action buttons and a JalraNo view. Both
 * the banner and the JalraNo view take their images from ConstData.resIds, not from the bound
 * DynamicBean. Taps on like, comment, share and the operate icon are registered as child clicks
 * for the screen's listener.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.JalraNo;
import com.xw.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.GlideImageLoader;

import java.util.Arrays;
import java.util.List;

public class DynamicListAdapter   extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Computed once in the constructor and shared by every row: width and height both equal the
     * screen width, so the banner is square.
     */
    private LinearLayout.LayoutParams params;

    public DynamicListAdapter(Activity context, @Nullable List<DynamicBean> data) {
        super(R.layout.item_normal, data);
        params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenWidth(context));

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicBean item) {

        Banner banner = helper.getView(R.id.banner);
        // The banner shows a number indicator and does not autoplay; start() is called last, after
        // the style, loader and images are set.
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置宽高比例
        banner.setLayoutParams(params);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片资源:可选资源
        banner.setImages(Arrays.asList(ConstData.resIds));
        banner.isAutoPlay(false);
       banner. start();

        // The four action ids go to the item-child-click listener that is set on this adapter.
        helper.addOnClickListener(R.id.iv_operate);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.iv_share);
        JalraNo jalraNo = helper.getView(R.id.daview);
        jalraNo.initDatas(Arrays.asList(ConstData.resIds));

    }
}
