/*
 * Shows each PlaceLevelEntry's name as a row whose selected state mirrors isSelect. The adapter
 * never changes isSelect itself, so callers update the entries and then refresh.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.widget.TextView
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchPlaceLevelAdapter :
    BaseQuickAdapter<PlaceLevelEntry, BaseViewHolder>(R.layout.item_search_sub) {

    override fun convert(helper: BaseViewHolder, item: PlaceLevelEntry?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_text, item.name)
        // This is set on every bind so a recycled view never keeps a previous row's highlight.
        helper.getView<TextView>(R.id.tv_text).isSelected = item.isSelect
    }
}
