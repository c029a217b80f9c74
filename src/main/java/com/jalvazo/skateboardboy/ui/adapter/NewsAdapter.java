/*
 * Binds each DynamicBean post into a feed card. convert picks the media block: an article-style
 * text row, a video cover or an image banner. It then registers child click ids and builds a
 * nested comment list, and setData fills in the author, the meta line, the text, the likes and the
 * comment count. Relative file paths from the bean become URLs by prefixing the value stored in
 * Hawk under "file_prefix", or Api.FILE_URL when none is stored. Tapping a banner image opens a
 * full-screen preview through goToBigImage.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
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

public class NewsAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Both flags are read on every bind, so set them before the list is shown or refreshed for
     * them to take effect.
     */
    private boolean isMine = false;
    private boolean hideOptions = false;
    private FrameLayout.LayoutParams bannerParams;
    private ConstraintLayout.LayoutParams videoParams;

    public NewsAdapter(Activity activity, @Nullable List<DynamicBean> data) {
        super(R.layout.item_common_card_layout, data);
        this.activity = activity;
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        bannerParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        // Both params are square with a side equal to the screen width in pixels, e.g. 1080x1080
        // on a 1080-pixel-wide screen. They are built once and shared by every card.
        videoParams = new ConstraintLayout.LayoutParams(screenWidth, screenWidth);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DynamicBean bean) {
        Banner banner = holder.getView(R.id.banner);
        CardView cvBanner = holder.getView(R.id.cv_banner);
        FrameLayout flContainer = holder.getView(R.id.fl_container);
        LinearLayout linearLayout = holder.getView(R.id.item_dynamic_text_ll);
        // A contentType of 1 selects the article-style row, which hides both media containers. The
        // null check keeps a missing type from failing on unboxing and sends it to the media
        // branches instead.
        if (bean.getContentType() != null && bean.getContentType() == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            cvBanner.setVisibility(View.GONE);
            RoundedImageView pic = holder.getView(R.id.item_dynamic_pic);
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + bean.getCoverImg(), pic, 0, 0);
            // The play-button overlay on the cover is shown only for video posts, fileType 1.
            holder.setText(R.id.item_dynamic_title2, bean.getTitle())
                    .setGone(R.id.item_dynamic_pic_btn, bean.getFileType() == 1);
        } else {
            linearLayout.setVisibility(View.GONE);
            // fileType 1 is a video whose cover is the first file's imgUrl. With no files or an
            // empty URL the whole video container is hidden rather than showing a blank frame.
            if (bean.getFileType() == 1) {
                String coverImg = null;
                if (bean.getFiles().size() > 0) {
                    coverImg = bean.getFiles().get(0).getImgUrl();
                }
                cvBanner.setVisibility(View.GONE);
                if (TextUtils.isEmpty(coverImg)) {
                    flContainer.setVisibility(View.GONE);
                } else {
                    flContainer.setVisibility(View.VISIBLE);
                    // Applies the shared square params, so the video area is as tall as the screen
                    // is wide.
                    flContainer.setLayoutParams(videoParams);
                    PrepareView prepareView = holder.getView(R.id.prepare_view);
                    ImageView thumb = prepareView.findViewById(R.id.thumb);
                    GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + coverImg, thumb, 0, 0);
                }
            } else if (bean.getFileType() == 0) {
                flContainer.setVisibility(View.GONE);
                List<String> imgs = new ArrayList<>();
                // URLs keep the order of files, so banner position n matches files.get(n) and the
                // same index in the preview list.
                for (FileBean fileBean : bean.getFiles()) {
                    String s = Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl();
                    imgs.add(s);
                }

                if (imgs.size() == 0) {
                    cvBanner.setVisibility(View.GONE);
                } else {
                    cvBanner.setVisibility(View.VISIBLE);

                    //设置banner样式
                    banner.setBannerStyle(2);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(6);
                    //设置图片加载器
                    banner.setImageLoader(new GlideImageLoader());
                    //设置自动轮播，默认为true
                    banner.isAutoPlay(false);
                    //设置图片资源
                    banner.update(imgs);
                    //设置点击事件
                    banner.setOnBannerListener(position -> goToBigImage(position, imgs));
                }
            } else {
                // Any other fileType shows neither video nor banner.
                flContainer.setVisibility(View.GONE);
                cvBanner.setVisibility(View.GONE);
            }
        }

        // Taps on these child views go to the adapter's item-child click listener, which tells
        // them apart by view id.
        holder.addOnClickListener(R.id.iv_operate, R.id.iv_like, R.id.iv_share,
                R.id.rl_head, R.id.fl_container, R.id.daview);

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and comment adapter are created on every bind, so the nested list
        // always shows this bean's commentVos.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TeachingListCommentAdapter commentAdapter = new TeachingListCommentAdapter(bean.getCommentVos());
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a comment row is forwarded as a click on the whole card.
                // getLayoutPosition is read at tap time, so the position is current even if rows
                // moved after binding.
                setOnItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
        commentAdapter.setOnHomeCommentClickListener(position -> setOnItemClick(holder.itemView, holder.getLayoutPosition()));
        setData(holder, bean);
    }

    private void setData(BaseViewHolder holder, DynamicBean bean) {
        // default_head serves as both the placeholder and the error image.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + bean.getHeadPortrait(), holder.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        holder.setVisible(R.id.iv_vip, bean.getAuthType() == 1)
                .setGone(R.id.iv_operate, !isMine);
        TextView tvNickName = holder.getView(R.id.tv_nickname);
        // An authType of 1 both shows the vip badge and colors the nickname with the accent color.
        tvNickName.setTextColor(bean.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        tvNickName.setText(bean.getNickName());

        Long readNum = bean.getReadNum();
        String readStr = "0阅读";
        // Counts above 100,000,000 use the 亿 unit and counts above 10,000 the 万 unit, each with
        // one decimal, e.g. 250,000,000 gives "2.5亿阅读" and 15,000 gives "1.5万阅读". Exactly 10,000
        // stays "10000次阅读" because both tests are strict, and a null count shows "0阅读".
        if (readNum != null) {
            if (readNum > 100000000) {
                readStr = String.format("%.1f", readNum / 100000000D) + "亿阅读";
            } else if (readNum > 10000) {
                readStr = String.format("%.1f", readNum / 10000D) + "万阅读";
            } else {
                readStr = readNum + "次阅读";
            }
        }

        // The separator is added only with an address, giving "time · address · reads" or just
        // "time · reads".
        String address = TextUtils.isEmpty(bean.getAddress()) ? "" : " · " + bean.getAddress();
        String s = bean.getCreateTime()
                + address
                + " · " + readStr;
        holder.setText(R.id.tv_date_address, s);

        holder.setText(R.id.tv_count, bean.getGreatNum() + "");
        ExpandableTextView textView = holder.getView(R.id.tv_content);
        // Content falls back to the title, and the view is hidden only when both are empty.
        if (!TextUtils.isEmpty(bean.getContent()) || !TextUtils.isEmpty(bean.getTitle())) {
            String content = TextUtils.isEmpty(bean.getContent()) ? bean.getTitle() : bean.getContent();
            textView.setContent(content);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setLinkClickListener((linkType, content, selfContent) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + content + "--" + selfContent);
            switch (linkType) {
                case MENTION_TYPE:
                    // Strips only the leading "@" to get the nickname. A mention of the logged-in
                    // user's own nickname, stored under "nickname", opens nothing.
                    String nickName = content.replaceFirst("@", "");
                    if (nickName.equals(Hawk.get("nickname"))) {
                        return;
                    }
                    Intent intent2 = new Intent(mContext, OthersInfoActivity.class);
                    intent2.putExtra("nickName", nickName);
                    mContext.startActivity(intent2);
                    break;
                case TOPIC_TYPE:
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    // Removes every "#", so "#ollie#" becomes "ollie" before it is passed as the
                    // topic.
                    intent.putExtra("topic", content.replaceAll("#", ""));
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        JalraNo daView = holder.getView(R.id.daview);
        List<String> icons = new ArrayList<>();
        // Each liker's avatar path is prefixed like the other images. setMaxCount must be called
        // before initData.
        for (String s1 : bean.getGreats()) {
            icons.add(Hawk.get("file_prefix", Api.FILE_URL) + s1);
        }
        daView.setMaxCount(3);
        daView.initData(icons);

        // A greatFlag of 0 shows the empty heart, and any other value the red one.
        holder.setImageResource(R.id.iv_like, bean.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);
        holder.setText(R.id.tv_comment_count, "共" + bean.getCommentNum() + "条评论");
        // The operate button is shown only when hideOptions is false.
        holder.setGone(R.id.iv_operate, !hideOptions);
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    public void setHideOptions(boolean hideOptions) {
        this.hideOptions = hideOptions;
    }

    //跳转到查看大图界面

    @SingleClick
    private void goToBigImage(int position, List<String> imgs) {
        // Each URL becomes the path of a LocalMedia in the same order, so position indexes the
        // tapped image in medias.
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String img : imgs) {
            LocalMedia media = new LocalMedia();
            media.setPath(img);
            medias.add(media);
        }
        // The preview is started from the activity given to the constructor.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, medias);
    }
}
