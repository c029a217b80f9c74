/*
 * Binds each DynamicBean post into an item_move_detail row of a RecyclerView. convert picks the
 * media area from contentType and fileType: a text block with a cover image, a single sized
 * container with a PrepareView thumbnail, or a square image Banner. It then wires the child click
 * ids, attaches a nested comment list and calls setData for the author, counts, text and likes.
 * The host configures the adapter through setType, setMine and setOnCommentClickListener. Comment
 * and profile taps go to that listener, banner taps open a PictureSelector preview, and every file
 * URL is the Hawk value "file_prefix" (default Api.FILE_URL) plus a path.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.component.PrepareView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModeDetailAdapter extends BaseQuickAdapter <DynamicBean, BaseViewHolder> {
    private Activity activity;
    private OnCommentClickListener onCommentClickListener;
    /**
     * Compared only against 6 in the banner click handler; the default of -100 makes banner taps
     * always open the image preview.
     */
    private int type = -100;
    /**
     * Screen width in pixels, read once in the constructor and used as the upper bound for media
     * sizes.
     */
    private int width = 0;
    /**
     * bannerParams stays a width-by-width square; videoParams is replaced on each bind that shows
     * the single-file container.
     */
    private LinearLayout.LayoutParams bannerParams, videoParams;
    public ModeDetailAdapter( MyActivity activity , @Nullable List <DynamicBean> data) {
        super (R.layout.item_move_detail, data);
        this.activity = activity;
        this.width = ScreenUtil.getScreenWidth (activity);
        bannerParams = new LinearLayout.LayoutParams (width, width);
        videoParams = new LinearLayout.LayoutParams (width, width);
    }

    public void setType( int type ) {
        this.type = type;
    }

    public void setOnCommentClickListener( OnCommentClickListener onCommentClickListener ) {
        this.onCommentClickListener = onCommentClickListener;
    }


    /**
     * Passed through setGone to control the iv_operate button for every row; set by setMine, and
     * rows already bound keep the old value until rebound.
     */
    private boolean isMine = false;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DynamicBean item ) {
        Banner banner = helper.getView (R.id.banner);
        FrameLayout fl_container = helper.getView (R.id.fl_container);
        LinearLayout linearLayout = helper.getView (R.id.item_dynamic_text_ll);
        LinearLayout header_ll = helper.getView (R.id.item_move_header);
        LinearLayout more_ll = helper.getView (R.id.item_move_more);
        TextView intro_tv = helper.getView (R.id.item_move_intro);
        // contentType 1 means a null-safe match on the boxed value; such rows show the text layout
        // with a cover image and hide both the container and the banner.
        if (item.getContentType () != null && item.getContentType () == 1) {
            linearLayout.setVisibility (View.VISIBLE);
            fl_container.setVisibility (View.GONE);
            banner.setVisibility (View.GONE);
            ImageView pic = helper.getView (R.id.item_dynamic_pic);
            GlideUtil.load (Hawk.get ("file_prefix", Api.FILE_URL) + item.getCoverImg (), pic, 0, 0);
            helper.setText (R.id.item_dynamic_title, item.getTitle ())
                    .setText (R.id.item_dynamic_title2, item.getTitle ())
                    .setGone (R.id.item_dynamic_pic_btn, item.getFileType () == 1)
                    .setGone (R.id.item_dynamic_title, !TextUtils.isEmpty (item.getTitle ()))
                    .setGone (R.id.item_dynamic_content, false);
        } else {
            linearLayout.setVisibility (View.GONE);
            if (item.getFileType () == 1) {
                FileBean bean = null;
                // Only the first file is used for fileType 1; an empty list leaves url null, so
                // the media area is hidden below.
                int size = item.getFiles ().size ();
                String url = null;
                if (size > 0) {
                    bean = item.getFiles ().get (0);
                    url = bean.getImgUrl ();
                }
                if (TextUtils.isEmpty (url)) {
                    fl_container.setVisibility (View.GONE);
                    banner.setVisibility (View.GONE);
                } else {
                    // Without a positive width the container falls back to a width-by-width
                    // square.
                    if (bean.getWidth () != null && bean.getWidth () > 0) {
                        // Worked example with width 1080: a 720x1280 file gives rate 1.78, which
                        // is above 1.2, and its height is at least 1080, so the box is 607x1080. A
                        // 1920x1080 file gives rate 0.5625 and is wider than 1080, so the box is
                        // 1080x607. A 400x300 file keeps its own size.
                        float rate = bean.getHeight () / bean.getWidth ().floatValue ();
                        Log.e ("<<<<<<<<", rate + "<width>" + width);
                        // Tall files are capped by height, so the box is never taller than the
                        // screen is wide; other files are capped by width.
                        if (rate > 1.2) {
                            if (bean.getHeight () < width) {
                                videoParams = new LinearLayout.LayoutParams (bean.getWidth (), bean.getHeight ());
                            } else {
                                videoParams = new LinearLayout.LayoutParams ((int) (width / rate), width);
                            }
                        } else {
                            if (bean.getWidth () < width) {
                                videoParams = new LinearLayout.LayoutParams (bean.getWidth (), bean.getHeight ());
                            } else {
                                videoParams = new LinearLayout.LayoutParams (width, (int) (width * rate));
                            }
                        }
                    } else {
                        videoParams = new LinearLayout.LayoutParams (width, width);
                    }
                    // 1 is Gravity.CENTER_HORIZONTAL, which centres boxes narrower than the
                    // screen.
                    videoParams.gravity = 1;
                    fl_container.setVisibility (View.VISIBLE);
                    banner.setVisibility (View.GONE);
                    fl_container.setLayoutParams (videoParams);
                    PrepareView prepareView = helper.getView (R.id.prepare_view);
                    ImageView thumb = prepareView.findViewById (R.id.thumb);
                    GlideUtil.loadCenterCrop (Hawk.get ("file_prefix", Api.FILE_URL) + url, thumb, 0, 0);
                }
            } else if (item.getFileType () == 0) {
                fl_container.setVisibility (View.GONE);
                List <String> url = new ArrayList <> ();
                List <FileBean> files = item.getFiles ();
                for (FileBean bean1 : files) {
                    // Drops any query string, so "a/b.jpg?x=1" becomes the prefix plus "a/b.jpg";
                    // the else branch keeps the raw path when split returns no parts.
                    String[] split = bean1.getImgUrl ().split ("\\?");
                    if (split != null && split.length > 0) {
                        url.add (Hawk.get ("file_prefix", Api.FILE_URL)+split[0]);
                    } else {
                        url.add (Hawk.get ("file_prefix", Api.FILE_URL)+bean1.getImgUrl ());
                    }
                }
                if (url.size () == 0) {
                    banner.setVisibility (View.GONE);
                } else {
                    banner.setVisibility (View.VISIBLE);
                    //设置banner样式
                    banner.setBannerStyle (2);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity (5);
                    // The banner is always a square of screen width, whatever the image sizes.
                    banner.setLayoutParams (bannerParams);
                    banner.setImageLoader (new GlideImageLoader ());
                    //设置是否自动轮播（不设置则默认自动）
                    banner.isAutoPlay (false);
                    //设置图片集合
                    banner.update (url);
                    banner.setOnBannerListener (new OnBannerListener () {
                        @Override
                        public void OnBannerClick( int position ) {
                            // With type 6, a tap on the image banner in the row at layout position
                            // 0 counts as a tap on the whole item instead of opening the preview.
                            if (type == 6 && helper.getLayoutPosition () == 0) {
                                setOnItemClick (helper.itemView, helper.getLayoutPosition ());
                                return;
                            }
                            goToBigImage (item, position, url);
                        }
                    });
                }
            } else {
                fl_container.setVisibility (View.GONE);
                banner.setVisibility (View.GONE);
            }
        }
        //处理点击事件
        helper.addOnClickListener (R.id.iv_operate)
                .addOnClickListener (R.id.iv_like)
                .addOnClickListener (R.id.iv_comment)
                .addOnClickListener (R.id.tv_nickname)
                .addOnClickListener (R.id.iv_share)
                .addOnClickListener (R.id.rl_head)
                .addOnClickListener (R.id.fl_container)
                .addOnClickListener (R.id.daview)
                .addOnClickListener (R.id.item_move_more);
        RecyclerView recyclerView = helper.getView (R.id.recyclerView);
        // A fresh adapter and layout manager are created on every bind, so a recycled row never
        // keeps another post's comments.
        recyclerView.setLayoutManager (new LinearLayoutManager (activity));
        List <CommentBean> commentVos = item.getCommentVos ();
        // The row at adapter position 0 shows the full comment list without a header, and its
        // "more" row appears only when there are more than 5 comments; every other row shows the
        // header, an always-visible "more" row and a short preview list.
        if (helper.getAdapterPosition () == 0) {//评论列表
            header_ll.setVisibility (View.GONE);
            more_ll.setVisibility (item.getCommentNum () > 5 ? View.VISIBLE : View.GONE);
            intro_tv.setVisibility (View.VISIBLE);
            CommentListAdapter commentListAdapter = new CommentListAdapter (commentVos, new CommentListAdapter.OnItemCommentClick () {
                @Override
                public void onSecondCommentClick( int position, int subCommentId ) {
                    //二级评论点击
                    Log.e ("<<<二级", "点击了二级评论");
                }

                @Override
                public void onSecondHeaderClick( int position, int secondPosition ) {
                    Log.e ("<<<头像", "点击了头像");

                }

                @Override
                public void onFirstCommentClick( int position ) {
                    // onCommentClickListener must be set before any comment is tapped, because
                    // these callbacks call it without a null check.
                    onCommentClickListener.onCommentClick (commentVos.get (position), position);
                }
            });
            commentListAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
                @Override
                public void onItemChildClick( BaseQuickAdapter adapter, View view, int position ) {
                    Log.e ("position", position + "");
                    switch (view.getId ()) {
                        case R.id.rl_head://点击头像
                            onCommentClickListener.headClick (commentVos.get (position).getMemberId ());
                            break;
                        case R.id.ll_to_comment://点击内容
                            onCommentClickListener.onCommentClick (commentVos.get (position), position);
                            break;
                        case R.id.ll_show_second_comment://查看二级评论
                            onCommentClickListener.secondCommentClick (commentVos.get (position).getCommentId (), position);
                            break;
                    }

                }
            });
            commentListAdapter.setLimit (true);
            commentListAdapter.setHasHead (false);
            recyclerView.setAdapter (commentListAdapter);
        } else {//默认显示评论
            header_ll.setVisibility (View.VISIBLE);
            more_ll.setVisibility (View.VISIBLE);
            intro_tv.setVisibility (View.GONE);
            TeachingListCommentAdapter adapter = new TeachingListCommentAdapter (commentVos);
            adapter.setLimit (true);
            recyclerView.setAdapter (adapter);
            adapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener () {
                @Override
                public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                    // A tap on any preview comment sends a null comment with position -1, while
                    // the home-comment callback below passes the real position.
                    onCommentClickListener.onCommentClick (null, -1);
                }
            });
            adapter.setOnHomeCommentClickListener (new TeachingListCommentAdapter.OnHomeCommentClickListener () {
                @Override
                public void onHomeCommentClick( int positon ) {
                    onCommentClickListener.onCommentClick (null, positon);
                }
            });
        }
        //赋值
        setData (helper, item);
    }

    private void setData( BaseViewHolder helper, DynamicBean item ) {
        // The avatar falls back to default_head both while loading and on error.
        GlideUtil.load (Hawk.get ("file_prefix", Api.FILE_URL) + item.getHeadPortrait (), helper.getView (R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        helper.setVisible (R.id.iv_vip, item.getAuthType () == 1)
                .setGone (R.id.iv_operate, !isMine);
        TextView textView = helper.getView (R.id.tv_nickname);
        // Authors with authType 1 get the accent colour, the same flag that shows iv_vip.
        textView.setTextColor (item.getAuthType () == 1 ? mContext.getResources ().getColor (R.color.colorAccent) : mContext.getResources ().getColor (R.color.normal_font_color));
        textView.setText (item.getNickName ());
        String readNumStr;
        Long readNum = item.getReadNum ();
        if (readNum != null) {
            // The thresholds are strict: 123456 becomes "12.3万阅读", 150000000 becomes "1.5亿阅读", and
            // exactly 10000 stays "10000次阅读"; a null count shows "0阅读".
            if (readNum > 100000000) {
                String num = String.format ("%.1f", readNum / 100000000d);
                readNumStr = num + "亿阅读";
            } else if (readNum > 10000) {
                String num = String.format ("%.1f", readNum / 10000d);
                readNumStr = num + "万阅读";
            } else {
                readNumStr = readNum + "次阅读";
            }
        } else {
            readNumStr = "0阅读";
        }
        // The address part and its separator are dropped when the address is empty, giving "time ·
        // count".
        String address = TextUtils.isEmpty (item.getAddress ()) ? "" : " · " + item.getAddress ();

        helper.setText (R.id.tv_date_address, item.getCreateTime () + address + " · " + readNumStr);
        helper.setText (R.id.tv_count, item.getGreatNum () + "");
        ExpandableTextView tvContent = helper.getView (R.id.tv_content);
        if (TextUtils.isEmpty (item.getContent ())) {
            tvContent.setVisibility (View.GONE);
        } else {
            tvContent.setContent (item.getContent ());
            tvContent.setVisibility (View.VISIBLE);
        }
        tvContent.setLinkClickListener (new ExpandableTextView.OnLinkClickListener () {
            @Override
            public void onLinkClick( LinkType type, String content, String selfContent ) {
                Log.e ("tvContent", "你点击了@用户 内容是：" + content + "--" + selfContent);
                Intent intent;
                switch (type) {
                    case MENTION_TYPE://@用户
                        // Only the first "@" is removed; a mention equal to the stored "nickname"
                        // is the current user and opens nothing.
                        String nickName = content.replaceFirst ("@", "");
                        if (nickName.equals (Hawk.get ("nickname"))) {//点击了自己
                            return;
                        }
                        intent = new Intent (mContext, OthersInfoActivity.class);
                        intent.putExtra ("nickName", nickName);
                        mContext.startActivity (intent);
                        break;
                    case TOPIC_TYPE://话题
                        intent = new Intent (mContext, TopicDetailActivity.class);
                        // Removes every "#", so "#kickflip#" is sent as "kickflip".
                        content = content.replaceAll ("#", "");
                        intent.putExtra ("topic", content);
                        mContext.startActivity (intent);
                        break;
                    default:
                        break;
                }
            }
        });
        JalraNo daview = helper.getView (R.id.daview);
        List <String> objects = new ArrayList <> ();
        for (String great : item.getGreats ()) {
            objects.add (Hawk.get ("file_prefix", Api.FILE_URL) + great);
        }
        // Up to three avatars of users who liked the post are shown, each URL built with the same
        // file prefix.
        daview.setMaxCount (3);
        daview.initData (objects);
        // greatFlag 0 shows the empty heart, and any other value shows the red one.
        helper.setImageResource (R.id.iv_like, item.getGreatFlag () == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);
        helper.setText (R.id.tv_comment_count, "共" + item.getCommentNum () + "条评论");
    }

    @SingleClick
    private void goToBigImage( DynamicBean item, int position, List <String> url ) {
        ArrayList <LocalMedia> localMedia = new ArrayList <> ();
        for (String s : url) {
            LocalMedia localMedia1 = new LocalMedia ();
            localMedia1.setPath (Utils.getWaterPicUrl (s, item.getNickName ()));
            localMedia.add (localMedia1);
        }
        PictureSelector.create (activity)
                .themeStyle (R.style.picture_default_style)
                .setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload (true)
                .loadImageEngine (GlideEngine.createGlideEngine ())
                .openExternalPreview (position, localMedia);
    }


    public void setMine( boolean mine ) {
        isMine = mine;
    }

    /**
     * Implemented by the host to receive taps from the nested comment lists: a comment with its
     * position, an avatar's member id, and a request for second-level replies by comment id.
     */
    public interface OnCommentClickListener {
        void onCommentClick( CommentBean commentBean, int position );

        void headClick( int memberId );

        void secondCommentClick( int commentId, int position );
    }
}
