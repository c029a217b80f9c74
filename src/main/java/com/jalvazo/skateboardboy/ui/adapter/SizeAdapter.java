/*
 * Binds each screen option's name into a RecyclerView item and switches the background drawable
 * and text color between a selected and an unselected look based on the item's select flag. The
 * adapter only reflects that flag at bind time; it never changes it. The caller supplies the
 * layout, which must contain a view with id item_ban_screen_content.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.ScreenBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SizeAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {
    public SizeAdapter(int layoutResId, @Nullable List<ScreenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScreenBean item) {
        helper.setText(R.id.item_ban_screen_content, item.getName())
                .setBackgroundRes(R.id.item_ban_screen_content, item.isSelect() ? R.drawable.shape_ban_use_screen : R.drawable.shape_ban_use_screen1)
                .setTextColor(R.id.item_ban_screen_content, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#777777"));
    }
}
