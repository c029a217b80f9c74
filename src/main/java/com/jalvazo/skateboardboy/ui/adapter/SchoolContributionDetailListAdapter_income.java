/*
 * Fills item_contribution_detail_income rows from ContributionPersonBean data. Each bind loads the
 * avatar from the Hawk "file_prefix" value, falling back to Api.FILE_URL, then sets the nickname,
 * info text, signed contribution amount and creation time.
 */
package com.jalvazo.skateboardboy.ui.adapter;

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

public class SchoolContributionDetailListAdapter_income extends BaseQuickAdapter<ContributionPersonBean, BaseViewHolder> {

    public SchoolContributionDetailListAdapter_income(@Nullable List<ContributionPersonBean> data) {
        super(R.layout.item_contribution_detail_income, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContributionPersonBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv));
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_info, item.getInfo());
        // The amount always carries a plus sign: a null value shows "+0", and 5 shows "+5".
        helper.setText(R.id.tv_corrNumber,item.getCorrNumber() == null?"+0":"+"+item.getCorrNumber());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
