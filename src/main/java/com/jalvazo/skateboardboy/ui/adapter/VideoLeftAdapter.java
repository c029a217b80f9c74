/*
 * Renders a category column in which the row at checkPosition is highlighted with the accent color
 * and a visible line, while the other rows are grey with the line hidden. setCheckPosition stores
 * the new index and rebinds the whole list so the highlight moves.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.response.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoLeftAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder>  {
    /**
     * Starts at 0, so the first row is highlighted before any call; it is compared with the
     * holder's layout position.
     */
    private int checkPosition=0;
    public VideoLeftAdapter(@Nullable List<TypeBean> data) {
        super(R.layout.item_video_left, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TypeBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getTypeName());
        View line = helper.getView(R.id.line);
        if (checkPosition==helper.getLayoutPosition()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(Color.parseColor("#666666"));
            // INVISIBLE rather than GONE keeps the line's space, so rows keep the same height
            // whether selected or not.
            line.setVisibility(View.INVISIBLE);
        }
    }
    public void setCheckPosition(int value){
        checkPosition=value;
        notifyDataSetChanged();
    }
}
