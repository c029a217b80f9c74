/*
 * Feeds a ListView with top-level place categories. Each row shows a name, a color and an icon
 * chosen from typeIcon, highlighted when the entry's id equals selectPosition. A tap only reports
 * to OnLevel1ClickListener, and the caller moves the highlight with setSelectPosition, which
 * redraws all rows.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;

import java.util.List;

public class PlaceLevel1Adapter extends BaseAdapter {
    private List<PlaceLevelEntry> entries;
    private OnLevel1ClickListener onLevel1ClickListener;
    /**
     * Compared against entry ids, not list indexes, and -1 highlights no row.
     */
    private int selectPosition = -1;
    /**
     * Index of the last tapped row, used to report whether the same row was tapped again. It is -1
     * until the first tap.
     */
    private int tempClick = -1;

    public PlaceLevel1Adapter(List<PlaceLevelEntry> entries) {
        this.entries = entries;
    }

    public void setOnLevel1ClickListener(OnLevel1ClickListener onLevel1ClickListener) {
        this.onLevel1ClickListener = onLevel1ClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Level1VH vh;
        // A new row is inflated and its views cached in a tag, and recycled rows reuse that holder
        // instead of looking views up again.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_place_level1, viewGroup, false);
            vh = new Level1VH();
            vh.icon = view.findViewById(R.id.item_level1_img);
            vh.name = view.findViewById(R.id.item_level1_name);
            vh.line = view.findViewById(R.id.item_level1_v1);
            vh.item = view.findViewById(R.id.item_level1_item);
            view.setTag(vh);
        } else {
            vh = (Level1VH) view.getTag();
        }
        setData(vh, i);
        return view;
    }

    private void setData(Level1VH vh, int i) {
        PlaceLevelEntry placeLevelEntry = entries.get(i);
        vh.name.setText(placeLevelEntry.getName());
        String typeIcon = placeLevelEntry.getTypeIcon();
        // The select flag is rewritten on the entry during every bind, so drawn entries mirror
        // selectPosition.
        if (placeLevelEntry.getId().intValue() == selectPosition) {
            placeLevelEntry.setSelect(true);
        } else {
            placeLevelEntry.setSelect(false);
        }
        boolean isSelect = placeLevelEntry.isSelect();
        vh.name.setTextColor(Color.parseColor(isSelect ? "#D7B770" : "#333333"));
        // Typeicons "1", "2" and "3" each pick a pair of icons, the "b" variant for the selected
        // state.
        if ("1".equals(typeIcon)) {
            vh.icon.setImageResource(isSelect ? R.mipmap.place_field_b : R.mipmap.place_field_a);
        } else if ("2".equals(typeIcon)) {
            vh.icon.setImageResource(isSelect ? R.mipmap.place_shop_b : R.mipmap.place_shop_a);
        } else if ("3".equals(typeIcon)) {
            vh.icon.setImageResource(isSelect ? R.mipmap.school_icon_b : R.mipmap.school_icon);
        }

        vh.item.setOnClickListener(v -> {
            // isSelect is captured at bind time, and isReClick compares this index with the
            // previous tap, so tapping row 2 twice reports false and then true. The listener is
            // called without a null check, so it must be set before any tap.
            onLevel1ClickListener.onLevel1Click(placeLevelEntry.getId(), tempClick == i, isSelect);
            tempClick = i;
        });
    }

    public interface OnLevel1ClickListener {
        void onLevel1Click(int id, boolean isReClick, boolean isSelect);
    }

    class Level1VH {
        ConstraintLayout item;
        ImageView icon;
        TextView name;
        View line;
    }
}
