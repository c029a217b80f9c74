/*
 * Binds each DynamicBean feed post into an item_normal row. convert first picks one media layout:
 * an article-style row with a cover (contentType 1), a single video thumbnail boxed by the file's
 * aspect ratio (fileType 1), a swipeable image banner (fileType 0), or no media. It then registers
 * child click ids, builds a nested comment list, and hands off to setData for the header, counts,
 * linkified text and liker avatars. The width computed once in the constructor sizes every media
 * box, and the type and isMine set through the setters change later binds. Relative file paths are
 * prefixed with the Hawk "file_prefix" value, falling back to Api.FILE_URL.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.jalrano.DensityUtil;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.component.PrepareView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeListAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Defaults to -100; convert only checks it for 6, where a banner tap on the first row is
     * routed to the item click instead of the image preview.
     */
    private int type = -100;
    /**
     * Usable row width: screen width minus 40dp. For example, a 1080px screen at density 3 gives
     * 1080 - 120 = 960. It is the banner's square side and the video box's largest side.
     */
    private int width = 0;
    /**
     * Read by setData: BaseQuickAdapter's setGone(id, visible) shows iv_operate only while this is
     * false.
     */
    private boolean isMine = false;
    private Activity activity;
    /**
     * Reassigned on every bound video row, so its value only matters between the assignment and
     * setLayoutParams in the same bind.
     */
    private LinearLayout.LayoutParams videoParams;
    private LinearLayout.LayoutParams bannerParams;

    public HomeListAdapter(MyActivity context, @Nullable List<DynamicBean> data) {
        super(R.layout.item_normal, data);
        this.activity = context;
        width = ScreenUtil.getScreenWidth(context) - DensityUtil.dipToPix(context, 40);
        bannerParams = new LinearLayout.LayoutParams(width, width);
        videoParams =
                new LinearLayout.LayoutParams(width, width);

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DynamicBean homeCommentBean) {
        Banner banner = holder.getView(R.id.banner);
        FrameLayout frameLayout = holder.getView(R.id.fl_container);

        LinearLayout linearLayout = holder.getView(R.id.item_dynamic_text_ll);
        // The null check comes first because comparing the boxed Integer with 1 unboxes it.
        if (homeCommentBean.getContentType() != null && homeCommentBean.getContentType() == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            RoundedImageView imageView = holder.getView(R.id.item_dynamic_pic);
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + homeCommentBean.getCoverImg(), imageView, 0, 0);
            holder.setText(R.id.item_dynamic_title, homeCommentBean.getTitle());
            holder.setText(R.id.item_dynamic_title2, homeCommentBean.getTitle());
            // The play overlay on the cover appears only for video posts.
            holder.setGone(R.id.item_dynamic_pic_btn, homeCommentBean.getFileType() == 1);
            // Hides the title view when there is no title; item_dynamic_title2 still receives the
            // text above.
            holder.setGone(R.id.item_dynamic_title, !TextUtils.isEmpty(homeCommentBean.getTitle()));
            holder.setGone(R.id.item_dynamic_content, false);
        } else {
            linearLayout.setVisibility(View.GONE);
            if (homeCommentBean.getFileType() == 1) {
                //1视频 0图片
                int size = homeCommentBean.getFiles().size();
                FileBean bean = null;
                String imgUrl = null;
                if (size > 0) {
                    bean = homeCommentBean.getFiles().get(0);
                    imgUrl = bean.getImgUrl();
                }
                // Covers both no files and a first file with an empty image URL; either way, all
                // media views stay hidden.
                if (TextUtils.isEmpty(imgUrl)) {
                    frameLayout.setVisibility(View.GONE);
                    banner.setVisibility(View.GONE);
                } else {
                    // Sizes the box from height/width. A 1080x1920 video gives ratio 1.78 > 1.2,
                    // so the box is (int)(960 / 1.78) = 540 wide and 960 tall. A 1920x1080 video
                    // gives 0.5625, so the box is 960 wide and 540 tall. Without a positive width,
                    // the box falls back to a 960 square.
                    if (bean.getWidth() != null && bean.getWidth() > 0) {
                        Float ratio = Float.valueOf(bean.getHeight().intValue()) / Float.valueOf(bean.getWidth());
                        Log.e("<<<<<<<<", ratio + "<width>" + width);
                        if (ratio > 1.2) { //高 > 宽
                            videoParams = new LinearLayout.LayoutParams((int) (width / ratio),
                                    width);
                        } else { //高 <= 宽
                            videoParams = new LinearLayout.LayoutParams(width,
                                    (int) (width * ratio));
                        }
                    } else {
                        videoParams = new LinearLayout.LayoutParams(width,
                                width);
                    }
                    // Centres the narrower portrait boxes inside the row.
                    videoParams.gravity = Gravity.CENTER_HORIZONTAL;
                    frameLayout.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    frameLayout.setLayoutParams(videoParams);
                    //普通播放器, 默认状态
                    PrepareView prepareView = holder.getView(R.id.prepare_view);
                    // The cover is drawn inside the player's PrepareView and loaded with center
                    // crop so it fills the ratio-sized box.
                    ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
                    GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + imgUrl, thumb
                            , 0, 0);
                }
            } else if (homeCommentBean.getFileType() == 0) {
                frameLayout.setVisibility(View.GONE);
                List<String> images = new ArrayList<>();
                for (FileBean fileModel : homeCommentBean.getFiles()) {
                    // Drops any query string, so "a/b.jpg?w=1" becomes "a/b.jpg". The else branch
                    // is only reached when split returns an empty array, which happens for a URL
                    // made only of '?' characters.
                    String[] split = fileModel.getImgUrl().split("\\?");
                    if (split != null && split.length > 0) {
                        images.add(Hawk.get("file_prefix", Api.FILE_URL) + split[0]);
                    } else {
                        images.add(Hawk.get("file_prefix", Api.FILE_URL) + fileModel.getImgUrl());
                    }
                }
                // With no files the banner stays hidden rather than showing an empty pager.
                if (images.size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    banner.setBannerStyle(2);
                    banner.setIndicatorGravity(5);
                    //宽度
                    banner.setLayoutParams(bannerParams);
                    //设置图片加载器
                    banner.setImageLoader(new GlideImageLoader());
                    //不自动轮播
                    banner.isAutoPlay(false);
                    // update replaces the image list, so a recycled holder does not keep the
                    // previous post's pictures.
                    banner.update(images);
                    // The position is the tapped page, which becomes the start index of the
                    // full-screen preview.
                    banner.setOnBannerListener(position -> {
                        if (type == 6 && holder.getLayoutPosition() == 0) {
                            setOnItemClick(holder.itemView, holder.getLayoutPosition());
                        } else {
                            goToBigImage(homeCommentBean, position, images);
                        }
                    });
                }
            } else {
                frameLayout.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            }
        }
        // Lets the owner's item-child-click listener receive taps on these views, including the
        // video container and the liker-avatar strip.
        holder.addOnClickListener(R.id.iv_operate, R.id.iv_like, R.id.comment_count, R.id.iv_comment, R.id.iv_share, R.id.rl_head, R.id.fl_container, R.id.daview);

        //评论
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and comment adapter are built on every bind. Both comment listeners
        // forward to this row's item click using its current layout position, so tapping a comment
        // acts like tapping the post.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TeachingListCommentAdapter commentAdapter = new TeachingListCommentAdapter(homeCommentBean.getCommentVos());
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener((adapter, view, position) -> setOnItemClick(holder.itemView, holder.getLayoutPosition()));

        commentAdapter.setOnHomeCommentClickListener(position -> setOnItemClick(holder.itemView, holder.getLayoutPosition()));

        // Fills the parts shared by every content type, whichever media branch ran above.
        setData(holder, homeCommentBean);

    }

    private void setData(BaseViewHolder holder, DynamicBean model) {
        // Falls back to the default head image for both the placeholder and load errors.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + model.getHeadPortrait(), holder.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        // setVisible hides with INVISIBLE, so the badge keeps its space.
        holder.setVisible(R.id.iv_vip, model.getAuthType() == 1);
        holder.setGone(R.id.iv_operate, !isMine);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        // Verified authors (authType 1) get the accent colour; all others get the normal font
        // colour.
        tv_nickname.setTextColor(model.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        tv_nickname.setText(model.getNickName());
        Long readNum = model.getReadNum();
        String readTime;
        // Formats the read count. 150,000,000 becomes "1.5亿阅读", 12,345 becomes "1.2万阅读", and
        // 10,000 or less is printed raw, such as "10000次阅读". A null count shows "0阅读".
        if (readNum != null) {
            if (readNum.longValue() > 100000000) {
                readTime = String.format("%.1f", (readNum.doubleValue() / 100000000)) + "亿阅读";

            } else if (readNum.longValue() > 10000) {
                readTime = String.format("%.1f", (readNum.doubleValue() / 10000.)) + "万阅读";
            } else {
                readTime = readNum + "次阅读";
            }
        } else {
            readTime = "0阅读";
        }
        // The " · " separator is added only when an address exists, so the date is not followed by
        // an empty segment.
        String address = TextUtils.isEmpty(model.getAddress()) ? "" : " · " + model.getAddress();
        holder.setText(R.id.tv_date_address, model.getCreateTime() + address + " · " + readTime);
        // tv_count and like_count both show the like count.
        holder.setText(R.id.tv_count, "" + model.getGreatNum());
        holder.setText(R.id.like_count, "" + model.getGreatNum());
        holder.setText(R.id.comment_count, "" + model.getCommentNum());
        ExpandableTextView tvContent = holder.getView(R.id.tv_content);
        if (TextUtils.isEmpty(model.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setContent(model.getContent());
            tvContent.setVisibility(View.VISIBLE);
        }

        // A mention tap strips the first '@' and opens OthersInfoActivity with that nickname,
        // unless it matches the nickname stored in Hawk. A topic tap removes every '#' and opens
        // TopicDetailActivity.
        tvContent.setLinkClickListener((final LinkType linkType, String selectionString, String extraent) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + selectionString + "--" + extraent);
            switch (linkType) {
                case MENTION_TYPE:
                    String nickName = selectionString.replaceFirst("@", "");
                    if (nickName.equals(Hawk.get("nickname"))) return;
                    Intent intent = new Intent(mContext, OthersInfoActivity.class);
                    intent.putExtra("nickName", nickName);
                    mContext.startActivity(intent);

                    break;
                case TOPIC_TYPE:
                    Intent intentTopic = new Intent(mContext, TopicDetailActivity.class);
                    intentTopic.putExtra("topic", selectionString.replaceAll("#",""));
                    mContext.startActivity(intentTopic);
                    break;
                default:
                    break;
            }
        });

        JalraNo daview = holder.getView(R.id.daview);
        List<String> imgList = new ArrayList<>();
        // The likers' avatar paths are prefixed like every other file, and the strip shows at most
        // three of them.
        for (String g : model.getGreats()) {
            imgList.add(Hawk.get("file_prefix", Api.FILE_URL) + g);
        }
        daview.setMaxCount(3);
        daview.initData(imgList);

        // greatFlag 0 means not liked, shown as an empty heart; any other value shows the red
        // heart.
        holder.setImageResource(R.id.iv_like, model.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);

        //评论
        holder.setText(R.id.tv_comment_count, "共" + model.getCommentNum() + "条评论");
    }

    /**
     * Wraps each banner URL in a LocalMedia whose path comes from Utils.getWaterPicUrl with the
     * author's nickname. It then opens PictureSelector's external preview at the tapped position
     * without locking the screen orientation.
     */
    @SingleClick
    private void goToBigImage(DynamicBean item, int position, List<String> urls) {
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Utils.getWaterPicUrl(url, item.getNickName()));
            localMedias.add(localMedia);
        }
        PictureSelector.create(activity).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, localMedias);
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }


}
