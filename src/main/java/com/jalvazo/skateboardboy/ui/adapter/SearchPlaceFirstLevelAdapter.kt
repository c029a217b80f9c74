/*
 * Shows first-level place entries as selectable rows. onItemSelected marks the chosen entry by id
 * and redraws all rows, and convert then shows that row highlighted, using its showName when it
 * has one.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.widget.TextView
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchPlaceFirstLevelAdapter :
    BaseQuickAdapter<PlaceLevelEntry, BaseViewHolder>(R.layout.item_school_level) {

    override fun convert(helper: BaseViewHolder, item: PlaceLevelEntry?) {
        if (item == null) {
            return
        }
        // Selected rows prefer a non-empty showName over name; unselected rows always show name.
        helper.setText(
            R.id.tv_name,
            if (item.isSelect) {
                if (!item.showName.isNullOrEmpty()) {
                    item.showName
                } else {
                    item.name
                }
            } else {
                item.name
            }
        )
        helper.getView<TextView>(R.id.tv_name).isSelected = item.isSelect
    }

    fun onItemSelected(item: PlaceLevelEntry) {
        // Every entry whose id equals item.id is selected and all others are cleared. If no id
        // matches, nothing stays selected.
        data.forEach {
            it.isSelect = it.id == item.id
        }
        notifyDataSetChanged()
    }
}
