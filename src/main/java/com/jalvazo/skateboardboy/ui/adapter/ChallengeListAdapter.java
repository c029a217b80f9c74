/*
 * Binds ChallengeBean items to cards with a blurred cover, the title, a time range, a challenge
 * count and participant avatars. Avatar URLs are built from each member's head portrait with the
 * Hawk-stored file prefix and given to a JalraNo view. That view is hidden when the challenge
 * count is absent.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.net.response.MemberSimpleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.JalraNo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ChallengeListAdapter extends BaseQuickAdapter<ChallengeBean, BaseViewHolder> {

    public ChallengeListAdapter(List<ChallengeBean> data) {
        super(R.layout.item_challenge_1,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChallengeBean item) {
        RoundedImageView bgView = helper.getView(R.id.roundIv);

        // The cover is loaded blurred as the card background.
        GlideUtil.loadBlur(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), bgView);

        JalraNo daView2 = helper.getView(R.id.daview2);
        List<String> mImageUrlList = new ArrayList<>();

        // Each member's head portrait path gets the file prefix. The list is built even when the
        // view is about to be hidden.
        for (MemberSimpleBean memberSimpleBean : item.getMemberSimpleVos()) {
            mImageUrlList.add(Hawk.get("file_prefix", Api.FILE_URL) + memberSimpleBean.getHeadPortrait());
        }

        daView2.initData(mImageUrlList);

        helper.setText(R.id.tv_title, item.getName());
        // Both times must be non-empty to show "挑战时间：start~end". Otherwise only the label is
        // shown.
        helper.setText(R.id.tv_time, !TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())
                ? "挑战时间：" + item.getStartTime()+"~"+item.getEndTime() : "挑战时间：");

        // A null challengeNum hides the avatars and shows "0次挑战". Any non-null value, including 0,
        // keeps them visible.
        if (item.getChallengeNum() == null){
            daView2.setVisibility(View.GONE);
            helper.setText(R.id.tv_count, "0次挑战");
        }else {
            daView2.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_count, item.getChallengeNum() + "次挑战");
        }
    }
}
