/*
 * Binds each PlaceBean into an item_hot_school row showing its cover, name, description, address
 * and contribution value, plus a rank badge chosen from its sort value. In search mode, set
 * through setSearch, the badge and rank number are hidden on rows bound afterwards.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class HotPlaceListAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {
    public HotPlaceListAdapter(@Nullable List<PlaceBean> data) {
        super(R.layout.item_hot_school, data);
    }

    /**
     * Declared after the constructor but initialised before the adapter binds any row, so the
     * first bind always sees false unless setSearch was called.
     */
    private boolean isSearch = false;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PlaceBean model) {
        ImageView topNumberBg = holder.getView(R.id.img_top_number_background);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + model.getCoverImg(), holder.getView(R.id.iv));
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_message, model.getDescription());
        holder.setText(R.id.tv_place_address, model.getAddress());
        String contributoryNum = model.getContributoryNum();
        holder.setText(R.id.tv_contribution_value, "" + contributoryNum);
        // Ranks 1 to 3 get their own badges; every other sort value, including 0 and negatives,
        // falls through to img_top4.
        int sort = model.getSort();
        if (sort == 1) {
            topNumberBg.setImageResource(R.mipmap.img_top1);
        } else if (sort == 2) {
            topNumberBg.setImageResource(R.mipmap.img_top2);
        } else if (sort == 3) {
            topNumberBg.setImageResource(R.mipmap.img_top3);
        } else {
            topNumberBg.setImageResource(R.mipmap.img_top4);
        }
        // setVisible hides with INVISIBLE, so the badge keeps its space, and the rank text is
        // blanked alongside it.
        holder.setVisible(R.id.img_top_number_background, !isSearch);
        holder.setText(R.id.text_top_number, isSearch ? "" : "" + sort);
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
