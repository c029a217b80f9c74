/*
 * Binds rows that notify the user of activity on their content: avatar, vip badge, nickname, time
 * and a cover image, with an action label chosen by the item's message type. Image URLs are built
 * from the stored "file_prefix" value, with Api.FILE_URL as the fallback.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.CommentMeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class CommentMeAdapter extends BaseQuickAdapter<CommentMeBean, BaseViewHolder> {
    public CommentMeAdapter(@Nullable List<CommentMeBean> data) {
        super(R.layout.item_mention_me,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentMeBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL)+item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        // The auth type is an Integer and is checked for null before it is unboxed in the
        // comparison; null hides the badge.
        if(item.getAuthType()==null){
            helper.setVisible(R.id.iv_vip, false);
        }else {
            helper.setVisible(R.id.iv_vip, item.getAuthType() == 1);
        }
        helper.setText(R.id.tv_nickname,item.getNickName());
        helper.setText(R.id.tv_time,item.getCreateTime());
        // Placeholder and error images are 0, so no fallback drawable is given for the cover.
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL)+item.getCoverImg(), helper.getView(R.id.iv), 0, 0);

        // Type 0 means a comment on your work, 1 a comment on your venue and 2 a reply to your
        // comment; any other value leaves the label blank.
        switch (item.getMsgType()){
            case 0:
                helper.setText(R.id.tv_type,"评论了你的作品");
                break;
            case 1:
                helper.setText(R.id.tv_type,"评论了你的场地");
                break;
            case 2:
                helper.setText(R.id.tv_type,"回复了你的评论");
                break;
            default:
                helper.setText(R.id.tv_type,"");
                break;
        }
    }

    private SpannableStringBuilder commentContentSet() {
        //全文内容，用于测试，你也可以从参数里面传入
        String content = "@赵四儿@滑板少年看这条评论，笑死我了";

        SpannableStringBuilder builder = new SpannableStringBuilder();


        builder.append(content);

        builder.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {


                            }
                        }
                , 0, 9, 0);
        return builder;
    }
}
