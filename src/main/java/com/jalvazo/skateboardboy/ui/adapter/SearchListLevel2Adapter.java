/*
 * Shows place entries as ListView rows and highlights at most one selected row. A tap toggles the
 * selection: it updates selectPosition, tells the listener the entry id (or -1 on deselect), then
 * calls notifyDataSetChanged. That rebind runs setData again, so every row's select flag and text
 * color are rewritten from selectPosition. The listener must be set before any row is tapped,
 * because the click handler calls it directly.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;

import java.util.List;

public class SearchListLevel2Adapter extends BaseAdapter {

    private List<PlaceLevelEntry> entries;
    /**
     * -1 means nothing is selected; any value outside 0..count-1 likewise leaves every row
     * unselected.
     */
    private int selectPosition = -1;
    private OnLevel2ClickListener onLevel2ClickListener;

    public SearchListLevel2Adapter(List<PlaceLevelEntry> entries) {
        this.entries = entries;
    }

    public void setOnLevel2ClickListener(OnLevel2ClickListener onLevel2ClickListener) {
        this.onLevel2ClickListener = onLevel2ClickListener;
    }

    /**
     * Does not refresh the list itself; call notifyDataSetChanged afterwards for the change to
     * appear.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchListLevel2Adapter.Level2VH level2VH = null;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_level2_item, parent, false);
            level2VH = new SearchListLevel2Adapter.Level2VH();
            level2VH.name = convertView.findViewById(R.id.level2_name);
            level2VH.item = convertView.findViewById(R.id.search_item);
            convertView.setTag(level2VH);
        } else {
            level2VH = (SearchListLevel2Adapter.Level2VH) convertView.getTag();
        }
        setData(level2VH, position);
        return convertView;
    }

    private void setData(SearchListLevel2Adapter.Level2VH holder, int position) {
        PlaceLevelEntry entry = entries.get(position);
        holder.name.setText(entry.getName());
        // The entry's select flag is overwritten here from selectPosition on every bind, so a flag
        // set on an entry elsewhere is lost at the next bind.
        if (position == selectPosition) {
            entry.setSelect(true);
        } else {
            entry.setSelect(false);
        }
        holder.name.setTextColor(Color.parseColor(entry.isSelect() ? "#D7B770" : "#1A1A1A"));
        // The handler reads the flag as of the last bind; e.g. tapping row 3 while selectPosition
        // is 3 sends (-1, 3) and clears the selection.
        holder.item.setOnClickListener(v -> {
            if (!entry.isSelect()) {
                selectPosition = position;
                onLevel2ClickListener.onLevel2Click(entry.getId(), position);
            } else {
                selectPosition = -1;
                onLevel2ClickListener.onLevel2Click(-1, position);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Caches the row's name text and its clickable container.
     */
    class Level2VH {
        TextView name;
        LinearLayout item;
    }

    public interface OnLevel2ClickListener {
        void onLevel2Click(int id, int position);
    }


}
