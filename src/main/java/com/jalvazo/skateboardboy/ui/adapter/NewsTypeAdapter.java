/*
 * Sizes news-category chips so that four fit across the screen. The first bind computes a 14dp end
 * margin and a chip width and caches both in fields, with 0 meaning not yet computed. Every bind
 * then applies them to the row's layout params and sets the name and selected state.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.response.NewsTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrano.DensityUtil;
import com.xw.util.ScreenUtil;

public class NewsTypeAdapter extends BaseQuickAdapter<NewsTypeBean, BaseViewHolder> {
    private int itemWidth = 0;
    private int itemMargin = 0;

    public NewsTypeAdapter() {
        super(R.layout.item_news_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsTypeBean o) {
        if (itemMargin == 0) {
            itemMargin = DensityUtil.dip2px(mContext, 14);
        }
        if (itemWidth == 0) {
            // The screen width, minus 30dp and three gaps, is divided by four, e.g. 1080px at
            // density 3 gives (1080 - 90 - 126) / 4 = 216px.
            itemWidth = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30) - itemMargin * 3) / 4;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (marginLayoutParams.getMarginEnd() != itemMargin) {
            marginLayoutParams.setMarginEnd(itemMargin);
        }
        marginLayoutParams.width = itemWidth;
        holder.setText(R.id.tv_name, o.getName());
        holder.itemView.setSelected(o.getSelected());
    }
}
