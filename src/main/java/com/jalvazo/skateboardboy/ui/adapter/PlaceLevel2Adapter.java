/*
 * Feeds a ListView with second-level place entries and toggles a single selection by list index.
 * Tapping an unselected row selects it and reports its id, and tapping the selected row clears the
 * selection and reports -1. The list then rebinds so that every entry's select flag follows
 * selectPosition.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;

import java.util.List;

public class PlaceLevel2Adapter extends BaseAdapter {
    private List<PlaceLevelEntry> entries;
    private OnLevel2ClickListener onLevel2ClickListener;
    /**
     * A list index, and -1 means no row is selected.
     */
    private int selectPosition=-1;

    public PlaceLevel2Adapter(List<PlaceLevelEntry> entries) {
        this.entries = entries;
    }

    public void setOnLevel2ClickListener(OnLevel2ClickListener onLevel2ClickListener) {
        this.onLevel2ClickListener = onLevel2ClickListener;
    }

    /**
     * Does not redraw, so the caller must refresh the list for the change to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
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
        Level2VH vh;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_place_level2, viewGroup, false);
            vh = new Level2VH();
            vh.name = view.findViewById(R.id.item_level2_name);
            vh.line = view.findViewById(R.id.item_level2_v1);
            vh.item = view.findViewById(R.id.item_level2_item);
            view.setTag(vh);
        } else {
            vh = (Level2VH) view.getTag();
        }
        setData(vh, i);
        return view;
    }


    private void setData(Level2VH vh, int i) {
        PlaceLevelEntry placeLevelEntry = entries.get(i);
        vh.name.setText(placeLevelEntry.getName());
        // The select flag is rewritten on the entry each bind, so it always mirrors
        // selectPosition.
        if (i == selectPosition) {
            placeLevelEntry.setSelect(true);
        } else {
            placeLevelEntry.setSelect(false);
        }
        vh.name.setTextColor(Color.parseColor(placeLevelEntry.isSelect() ? "#D7B770" : "#333333"));
        vh.item.setOnClickListener(v -> {
            // Tapping row 2 sets selectPosition to 2 and reports (id, 2). Tapping it again sets -1
            // and reports (-1, 2).
            if (!placeLevelEntry.isSelect()) {
                selectPosition = i;
                onLevel2ClickListener.onLevel2Click(placeLevelEntry.getId(), i);
            } else {
                selectPosition = -1;
                onLevel2ClickListener.onLevel2Click(-1, i);
            }
            // Rebinding every row clears the previously selected row's flag and color.
            notifyDataSetChanged();
        });
    }

    public interface OnLevel2ClickListener {
        void onLevel2Click(int id, int position);
    }

    class Level2VH {
        ConstraintLayout item;
        TextView name;
        View line;
    }
}
