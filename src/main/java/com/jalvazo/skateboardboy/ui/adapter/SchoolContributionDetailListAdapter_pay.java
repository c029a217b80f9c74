/*
 * Fills item_contribution_detail_pay rows from ContributionPersonBean data. Each bind loads the
 * avatar from the Hawk "file_prefix" value, defaulting to Api.FILE_URL when none is stored. It
 * then sets the nickname, creation time, contribution number and info text from the bean.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class SchoolContributionDetailListAdapter_pay extends BaseQuickAdapter<ContributionPersonBean, BaseViewHolder> {
    private Context context;
    public SchoolContributionDetailListAdapter_pay(Context context, @Nullable List<ContributionPersonBean> data) {
        super(R.layout.item_contribution_detail_pay, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContributionPersonBean item) {
        GridView grid_pay = helper.getView(R.id.grid_pay);

        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv));
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The contribution number is passed to setText unchanged, with no sign or default value
        // added.
        helper.setText(R.id.tv_corrNumber, item.getCorrNumber());
        helper.setText(R.id.tv_info, item.getInfo());
    }
}
