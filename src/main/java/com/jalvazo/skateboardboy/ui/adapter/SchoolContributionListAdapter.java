/*
 * Shows a contribution ranking in item_contribution rows. Each bind loads the avatar, sets the
 * nickname and member count, and works out the row's rank from its adapter position to pick what
 * to show. Ranks 1 to 3 show a medal image and hide the number text. Later ranks hide the image
 * and print the rank instead.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.JalraNo;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class SchoolContributionListAdapter extends BaseQuickAdapter<ContributionPersonBean, BaseViewHolder> {

    public SchoolContributionListAdapter(@Nullable List<ContributionPersonBean> data) {
        super(R.layout.item_contribution, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContributionPersonBean item) {
        ImageView iv_contribution = helper.getView(R.id.iv_contribution);
        TextView text_contribution = helper.getView(R.id.text_contribution);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv));
        JalraNo view = helper.getView(R.id.daview);
        helper.setText(R.id.tv_name, item.getNickName());
        // A null member count shows "0".
        helper.setText(R.id.contribution_number, item.getMemberNumber() == null ? "0" : item.getMemberNumber());
        // rank is taken from the row's position so rebinding keeps it stable
        int top_number = helper.getLayoutPosition() - getHeaderLayoutCount() + 1;
        if (top_number == 1){
            iv_contribution.setImageResource(R.mipmap.contribution_top1);
            iv_contribution.setVisibility(View.VISIBLE);
            text_contribution.setVisibility(View.GONE);
        } else if (top_number == 2){
            iv_contribution.setImageResource(R.mipmap.contribution_top2);
            iv_contribution.setVisibility(View.VISIBLE);
            text_contribution.setVisibility(View.GONE);
        } else if (top_number == 3){
            iv_contribution.setImageResource(R.mipmap.contribution_top3);
            iv_contribution.setVisibility(View.VISIBLE);
            text_contribution.setVisibility(View.GONE);
        } else {
            // Both views are set on every branch because rows are recycled. A row that showed a
            // medal must hide it when rebound at rank 5, which then prints "5".
            iv_contribution.setVisibility(View.GONE);
            text_contribution.setVisibility(View.VISIBLE);
            text_contribution.setText(""+top_number);
        }
    }


}
