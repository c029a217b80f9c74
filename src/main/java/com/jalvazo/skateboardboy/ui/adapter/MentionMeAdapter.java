/*
 * Binds each notice in which someone mentioned or commented on the user into an item_mention_me
 * row. A row shows the sender's avatar with a default image, a VIP badge for authType 1, the
 * nickname, the time, a centre-cropped cover of the related item, and a label chosen by atType.
 * Image paths get the Hawk "file_prefix" prefix, falling back to Api.FILE_URL. commentContentSet
 * builds a fixed text whose leading @-names are styled through a ClickableSpan.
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
import com.jalvazo.skateboardboy.net.response.NoticeMeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class MentionMeAdapter extends BaseQuickAdapter<NoticeMeBean, BaseViewHolder> {
    public MentionMeAdapter(@Nullable List<NoticeMeBean> data) {
        super(R.layout.item_mention_me, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeMeBean item) {
        GlideUtil.load(Hawk.get("file_prefix",Api.FILE_URL)+item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        helper.setVisible(R.id.iv_vip,item.getAuthType()==1);
        helper.setText(R.id.tv_nickname, item.getNickName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix",Api.FILE_URL)+item.getCoverImg(), helper.getView(R.id.iv), 0, 0);
        int atType = item.getAtType();
        // atType 0 means mentioned in a post, 1 means commented at a venue, and 2 means commented
        // on a post. Any other value leaves the label empty.
        helper.setText(R.id.tv_type, atType==0?"在动态中提到了你":atType==1?"在场地中评论了你":atType==2?"在动态中评论了你":"");
    }

    private SpannableStringBuilder commentContentSet() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("@路人甲@滑板少年");
        spannableStringBuilder.append("看这条评论，笑死我了");

        //将前面要变色的@用户名单独设一次span
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 0, "@路人甲@滑板少年".length(), 0);
        return spannableStringBuilder;
    }
}
