/*
 * Binds each teaching item into a row that shows either a video container or an image banner, both
 * sized from the screen width measured once in the constructor. Every bind reconfigures and
 * restarts the banner with the fixed images in ConstData.resIds and fills the avatar strip from
 * the same array. So the item's own data decides only whether the video or the image mode is
 * shown. Several child views are registered so taps on them reach the adapter's child click
 * listener.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.bean.TeachingItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.JalraNo;
import com.xw.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeachingListAdapter extends BaseQuickAdapter<TeachingItem, BaseViewHolder> {
    private Activity activity;
    private LinearLayout.LayoutParams bannerParams;
    private LinearLayout.LayoutParams videoParams;


    public TeachingListAdapter(Activity activity, @Nullable List<TeachingItem> data) {
        super(R.layout.item_normal, data);
        this.activity = activity;
        //显示图片初始化参数
        int width = ScreenUtil.getScreenWidth(activity);
        // The banner is square (width × width). The video box keeps the screen width with height
        // width*9/19; e.g. a width of 1080 gives 9720/19 = 511 px after integer division.
        bannerParams = new LinearLayout.LayoutParams(width, width);
        //显示视频初始化参数
        videoParams = new LinearLayout.LayoutParams(width, width * 9 / 19);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TeachingItem item) {
        Banner banner = helper.getView(R.id.banner);
        FrameLayout frameLayout = helper.getView(R.id.fl_container);
        //动态发布动态是图片还是视频
        if (item.isVideo()) {
            frameLayout.setVisibility(View.VISIBLE);
            // Both branches set visibility on both views, so a recycled row never keeps the other
            // mode's state.
            banner.setVisibility(View.GONE);
            frameLayout.setLayoutParams(videoParams);
        } else {
            frameLayout.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
        }
        //banner初始化
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(5);
        // The banner always receives the square params, even in video rows where it is hidden.
        banner.setLayoutParams(bannerParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(Arrays.asList(ConstData.resIds));
        //关闭自动轮播
        banner.isAutoPlay(false);
        // start() comes after the loader and images are set, because it begins displaying with
        // them.
        banner.start();
        // Only views registered through addOnClickListener are delivered to the child click
        // listener.
        helper.addOnClickListener(R.id.iv_operate);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.rl_head);
        helper.addOnClickListener(R.id.fl_container);
        //set discussion of avatar datas
        JalraNo daview = helper.getView(R.id.daview);
        daview.initDatas(Arrays.asList(ConstData.resIds));
    }
}
