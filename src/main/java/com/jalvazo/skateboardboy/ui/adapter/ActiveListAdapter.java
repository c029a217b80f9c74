/*
 * Binds each DynamicBean in a feed to a row: a banner image chosen by file type, the author
 * header, the expandable text with mention and topic links, like avatars, counts, and a nested
 * list of comments. convert picks and loads the banner, registers the child-click ids, and builds
 * the nested comment list, then hands off to setData for the remaining text and images. Every
 * media path is the Hawk-stored "file_prefix" (falling back to Api.FILE_URL) with the bean's
 * relative path appended.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.jalrano.JalraNo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActiveListAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Used only as the context for the nested comment list's LinearLayoutManager.
     */
    private Activity activity;

    public ActiveListAdapter(Activity activity, @Nullable List<DynamicBean> data) {
        super(R.layout.item_normal, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DynamicBean item) {
        //巨幅图
        RoundedImageView activeImgBg = helper.getView(R.id.active_img_bg);

        // fileType 1 shows the cover image and fileType 0 the first attached file. Any other value
        // hides the banner.
        if (item.getFileType() == 1) {//视频
            //根据url加载照片
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), activeImgBg, 0, 0);
            activeImgBg.setVisibility(View.VISIBLE);
        } else if (item.getFileType() == 0) {
            //图片
            List<FileBean> urlsBeans = item.getFiles();

            // With an empty file list the banner is hidden instead of loading a bare prefix URL.
            if (urlsBeans.size() > 0) {
                //根据url加载照片
                GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + urlsBeans.get(0).getImgUrl(), activeImgBg, 0, 0);
                activeImgBg.setVisibility(View.VISIBLE);
            } else {
                activeImgBg.setVisibility(View.GONE);
            }
        } else {
            //其他
            activeImgBg.setVisibility(View.GONE);
        }

        //点击事件
        helper.addOnClickListener(R.id.iv_operate).
                addOnClickListener(R.id.iv_like).
                addOnClickListener(R.id.iv_share).
                addOnClickListener(R.id.rl_head).
                addOnClickListener(R.id.daview);

        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous item's comments.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(manager);
        // 设置适配器
        TeachingListCommentAdapter adapterChild = new TeachingListCommentAdapter(item.getCommentVos());
        recyclerView.setAdapter(adapterChild);

        // A tap on any comment row is forwarded as a click on the whole outer item, using the
        // holder's current layout position. The host's item click listener handles both cases the
        // same way.
        adapterChild.setOnItemClickListener((adapter, view1, position) -> {
            setOnItemClick(helper.itemView, helper.getLayoutPosition());
        });

        // Runs after the banner and nested list are set up. It fills the header, text, likes and
        // counts from the same item.
        setData(helper, item);
    }

    private void setData(BaseViewHolder helper, DynamicBean item) {
        //加载头像
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        //是否加载v认证图标
        helper.setVisible(R.id.iv_vip, item.getAuthType() == 1);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        // authType 1 gives the accent colour, the same condition that shows the iv_vip badge just
        // above.
        tvNickname.setTextColor(item.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        tvNickname.setText(item.getNickName());
        //地址为空就不显示前面点
        String address = TextUtils.isEmpty(item.getAddress()) ? "" : " · " + item.getAddress();
        helper.setText(R.id.tv_date_address, item.getCreateTime() + address);
        //点赞数
        helper.setText(R.id.tv_count, item.getGreatNum() + "");
        // tv_count and like_count both show greatNum.
        helper.setText(R.id.like_count, item.getGreatNum() + "");
        helper.setText(R.id.comment_count, item.getCommentNum() + "");

        ExpandableTextView tvContent1 = helper.getView(R.id.tv_content);
        // The plain tv_content view is always hidden in this row. Only the expandable tv_content2
        // shows the text.
        tvContent1.setVisibility(View.GONE);

        ExpandableTextView tvContent = helper.getView(R.id.tv_content2);
        tvContent.setContent(item.getContent());
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setLinkClickListener((type, content, selfContent) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + content + "--" + selfContent);

            switch (type) {
                // A mention such as "@Tom" becomes "Tom". If it equals the nickname stored in
                // Hawk, the click returns without opening a profile.
                case MENTION_TYPE://@用户
                    String mention = content.replaceFirst("@", "");
                    if (mention.equals(Hawk.get("nickname"))) {
                        return;
                    }
                    Intent i = new Intent(mContext, OthersInfoActivity.class);
                    i.putExtra("nickName", mention);
                    mContext.startActivity(i);
                    break;
                case TOPIC_TYPE://话题跳转
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    // replaceAll strips every '#', so "#kickflip#" is passed as "kickflip".
                    intent.putExtra("topic", content.replaceAll("#", ""));
                    mContext.startActivity(intent);
                    break;
            }
        });

        JalraNo daview = helper.getView(R.id.daview);

        List<String> mImageUrlList = new ArrayList<>();
        // Each liker avatar path gets the same file prefix before it goes to the JalraNo view.
        for (String s : item.getGreats()) {
            mImageUrlList.add(Hawk.get("file_prefix", Api.FILE_URL) + s);
        }

        // The max count is set before initData supplies the URL list.
        daview.setMaxCount(3);
        daview.initData(mImageUrlList);

        // greatFlag 0 shows the empty heart. Any other value shows the red one.
        helper.setImageResource(R.id.iv_like, item.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);

        helper.setText(R.id.tv_comment_count, "共" + item.getCommentNum() + "条评论");
    }
}
