/*
 * Binds each feed post (DynamicBean) into an item_match row. convert picks one media presentation
 * and wires the click handlers, then setData fills the author header, read count, expandable text
 * with tappable topic and mention links, liker avatars and comment count. A post with content type
 * 1 shows a cover image with a title. Otherwise, file type 1 shows a video thumbnail sized to the
 * cover's aspect ratio, file type 0 shows a swipeable image banner, and any other type shows no
 * media. Every media path is prefixed with the "file_prefix" value stored in Hawk, falling back to
 * Api.FILE_URL. isMine is read when a row binds, and type is read only when a banner image is
 * tapped.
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

public class MatchAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Layout for the video frame, replaced on each bind of a video post with a size derived from
     * the cover's aspect ratio.
     */
    private LinearLayout.LayoutParams videoParams;
    /**
     * Edge length in pixels for square media: screen width minus 40dp, fixed at construction. For
     * example, on a 1080px-wide screen where 40dp is 120px, it is 960.
     */
    private final int size;
    /**
     * Only the value 6 changes behaviour: with it, tapping the banner in the first row acts as a
     * row click.
     */
    private int type = -100;
    private final LinearLayout.LayoutParams bannerParams;
    private Activity activity;
    /**
     * When false, every row hides its operate button.
     */
    private boolean isMine = false;

    public MatchAdapter(MyActivity context) {
        super(R.layout.item_match);
        activity = context;
        size = ScreenUtil.getScreenWidth(context) - DensityUtil.dipToPix(context, 40);
        // Banners always get a square of the full media width.
        bannerParams = new LinearLayout.LayoutParams(size, size);
        videoParams = new LinearLayout.LayoutParams(size, size);
    }

    public void setType(int type) {
        this.type = type;
    }

    @SingleClick
    private void goToBigImage(DynamicBean item, int position, List<String> urls) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (String s : urls) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Utils.getWaterPicUrl(s, item.getNickName()));
            selectList.add(localMedia);
        }
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DynamicBean item) {
        Banner banner = holder.getView(R.id.banner);
        FrameLayout fl_container = holder.getView(R.id.fl_container);
        LinearLayout item_dynamic_text_ll = holder.getView(R.id.item_dynamic_text_ll);
        // getContentType can be null, so it is checked before the comparison to avoid unboxing a
        // null.
        if (item.getContentType() != null && item.getContentType() == 1) {
            item_dynamic_text_ll.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            RoundedImageView item_dynamic_pic = holder.getView(R.id.item_dynamic_pic);
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), item_dynamic_pic, 0, 0);
            // Both title views receive the title. The play button shows only for file type 1, the
            // first title only when the title is non-empty, and the content view is always hidden
            // in this layout.
            holder.setText(R.id.item_dynamic_title, item.getTitle())
                    .setText(R.id.item_dynamic_title2, item.getTitle())
                    .setGone(R.id.item_dynamic_pic_btn, item.getFileType() == 1)
                    .setGone(R.id.item_dynamic_title,!TextUtils.isEmpty(item.getTitle()))
                    .setGone(R.id.item_dynamic_content, false);
        } else {
            item_dynamic_text_ll.setVisibility(View.GONE);
            if (item.getFileType() == 1) {
                String coverImg = null;
                FileBean fileBean = null;
                // Only the first file supplies the cover. With no files, coverImg stays null and
                // the whole media area is hidden. A non-empty cover also guarantees fileBean is
                // set for the branch below.
                if (item.getFiles().size() > 0) {
                    fileBean = item.getFiles().get(0);
                    coverImg = fileBean.getImgUrl();
                }
                if (TextUtils.isEmpty(coverImg)) {
                    fl_container.setVisibility(View.GONE);
                    banner.setVisibility(View.GONE);
                } else {
                    if (fileBean.getWidth() != null && fileBean.getWidth() > 0) {
                        // Height over width picks the fit. A 1080x1920 portrait cover gives b ≈
                        // 1.78 > 1.2, so the frame is 960/1.78 ≈ 540 wide by 960 high. A 1920x1080
                        // landscape cover gives b = 0.5625, so it is 960 wide by 540 high. A
                        // missing or zero width falls back to a 960 square.
                        float b = (float) fileBean.getHeight() / fileBean.getWidth();
                        Log.e("<<<<<<<<", b + "<width>" + size);
                        if (b > 1.2) {
                            videoParams = new LinearLayout.LayoutParams((int) (size / b), size);
                        } else {
                            videoParams = new LinearLayout.LayoutParams(size, (int) (size * b));
                        }
                    } else {
                        videoParams = new LinearLayout.LayoutParams(size, size);
                    }
                    // Centres frames narrowed for tall covers.
                    videoParams.gravity = Gravity.CENTER_HORIZONTAL;
                    fl_container.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    fl_container.setLayoutParams(videoParams);
                    PrepareView prepareView = holder.getView(R.id.prepare_view);
                    ImageView thumb = prepareView.findViewById(R.id.thumb);
                    // The thumbnail lives inside the player's PrepareView and is filled from the
                    // same prefixed cover path.
                    GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + coverImg, thumb, 0, 0);
                }
            } else if (item.getFileType() == 0) {
                fl_container.setVisibility(View.GONE);
                List<String> list = new ArrayList<>();
                for (FileBean imgUrl : item.getFiles()) {
                    String imgUrlStr = imgUrl.getImgUrl();
                    // Drops any query string, so "a.jpg?w=1" becomes "a.jpg" before the prefix is
                    // added.
                    String[] split = imgUrlStr.split("\\?");
                    if (null != split && split.length > 0) {
                        list.add(Hawk.get("file_prefix", Api.FILE_URL) + split[0]);
                    } else {
                        list.add(Hawk.get("file_prefix", Api.FILE_URL) + imgUrl.getImgUrl());
                    }
                }
                // A post with no files leaves the banner hidden rather than empty.
                if (list.size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    //设置banner样式
                    banner.setBannerStyle(2);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(5);
                    banner.setLayoutParams(bannerParams);
                    //设置图片加载器
                    banner.setImageLoader(new GlideImageLoader());
                    //设置是否自动轮播（不设置则默认自动）
                    banner.isAutoPlay(false);
                    //设置图片集合
                    banner.update(list);
                    //设置点击事件
                    banner.setOnBannerListener(position -> {
                        // holder.getLayoutPosition() is read at tap time, so the check follows the
                        // row's current position rather than its position at bind.
                        if (type == 6 && holder.getLayoutPosition() == 0) {
                            setOnItemClick(holder.itemView, holder.getLayoutPosition());
                        } else {
                            goToBigImage(item, position, list);
                        }
                    });
                }
            } else {
                fl_container.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            }
        }
        // These child views report taps through the adapter's child-click listener, including the
        // video frame and the liker avatar strip.
        holder.addOnClickListener(R.id.iv_operate, R.id.iv_like, R.id.iv_share, R.id.rl_head, R.id.fl_container, R.id.daview);
        RecyclerView rv = holder.getView(R.id.recyclerView);//获取评论RecyclerView
        //评论RecyclerView设置为ListView样式
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A fresh comment adapter is built on every bind from this post's comment list. Taps on a
        // comment or inside one are forwarded as a click on the whole row.
        TeachingListCommentAdapter commentAdapter = new TeachingListCommentAdapter(item.getCommentVos());
        rv.setAdapter(commentAdapter);//设置适配器
        //评论item点击事件
        commentAdapter.setOnItemClickListener((adapter, view1, position) -> setOnItemClick(holder.itemView, holder.getLayoutPosition()));
        //评论中的点击事件
        commentAdapter.setOnHomeCommentClickListener(position -> setOnItemClick(holder.itemView, holder.getLayoutPosition()));
        setData(holder, item);
    }

    /**
     * 设置数据
     */
    private void setData(BaseViewHolder holder, DynamicBean item) {
        // The default head image serves as both placeholder and error image.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), holder.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        // The VIP badge and the accent nickname colour below both depend on authType 1.
        holder.setVisible(R.id.iv_vip, item.getAuthType() == 1)
                .setGone(R.id.iv_operate, !isMine);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        tv_nickname.setTextColor(item.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        tv_nickname.setText(item.getNickName());
        Long readNum = item.getReadNum();
        String reads = "0阅读";
        // Counts above 100,000,000 show in 亿 with one decimal (250,000,000 → "2.5亿阅读"). Counts
        // above 10,000 show in 万 (12,345 → "1.2万阅读"). Others show as a plain count (10,000 →
        // "10000次阅读"), and null stays "0阅读".
        if (readNum != null) {
            if (readNum > 100000000) {
                double reads_ = readNum / 100000000d;
                reads = String.format("%.1f", reads_) + "亿阅读";
            } else if (readNum > 10000) {
                double reads_ = readNum / 10000d;
                reads = String.format("%.1f", reads_) + "万阅读";
            } else {
                reads = readNum + "次阅读";
            }
        }
        // The separator is added only when an address exists, so the line reads either "time ·
        // reads" or "time · address · reads".
        String address = TextUtils.isEmpty(item.getAddress()) ? "" : " · " + item.getAddress();
        holder.setText(R.id.tv_date_address, item.getCreateTime() + address + " · " + reads);
        holder.setText(R.id.tv_count, "" + item.getGreatNum());
        ExpandableTextView tvContent = holder.getView(R.id.tv_content);
        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setContent(item.getContent());
            tvContent.setVisibility(View.VISIBLE);
        }
        // Topic links open TopicDetailActivity with every '#' removed. Mention links strip the
        // first '@' and open OthersInfoActivity, unless the name equals the nickname saved in
        // Hawk, in which case nothing happens.
        tvContent.setLinkClickListener((type, content, selfContent) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + content + "--" + selfContent);
            switch (type) {
                case TOPIC_TYPE:
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("topic", content.replaceAll("#", ""));
                    mContext.startActivity(intent);
                    break;
                case MENTION_TYPE:
                    String name = content.replaceFirst("@", "");
                    if (name.equals(Hawk.get("nickname"))) {
                        return;
                    }
                    Intent intent1 = new Intent(mContext, OthersInfoActivity.class);
                    intent1.putExtra("nickName", name);
                    mContext.startActivity(intent1);
                    break;
                default:
                    break;
            }
        });

        JalraNo daview = holder.getView(R.id.daview);
        List<String> imgList = new ArrayList<>();
        // Liker avatar paths get the file prefix. The limit of 3 is set on the view before the
        // list is handed to it.
        for (String great : item.getGreats()) {
            imgList.add(Hawk.get("file_prefix", Api.FILE_URL) + great);
        }
        daview.setMaxCount(3);
        daview.initData(imgList);
        // A greatFlag of 0 shows the empty heart, and any other value shows the red heart.
        holder.setImageResource(R.id.iv_like, item.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);
        holder.setText(R.id.tv_comment_count, "共" + item.getCommentNum() + "条评论");
    }

    /**
     * Takes effect for rows bound afterwards, since setData reads isMine during bind.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }
}
