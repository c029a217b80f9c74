/*
 * Shows semifinal entries in three layouts chosen by view type: 0 is a revival pairing with a
 * button, 1 is a three-way match, and 2 is a single completed entry. init registers each type with
 * its layout, and convert reads the row's type back to decide which fields to fill. Types 0 and 1
 * take their titles and images from versusRelation; type 2 takes them from the entity itself.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.SemifinalsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xw.util.GlideUtil

class SemifinalsAdapter : BaseMultiItemQuickAdapter<SemifinalsEntity, BaseViewHolder>(arrayListOf()) {

    /**
     * Only types 0 to 2 have a layout registered here.
     */
    init {
        addItemType(0, R.layout.item_semifinals_revival)
        addItemType(1, R.layout.item_semifinals_match)
        addItemType(2, R.layout.item_semifinals_complete)
    }

    override fun convert(holder: BaseViewHolder, item: SemifinalsEntity?) {
        if (item == null) {
            return
        }
        // The type is read for this holder's layoutPosition, so it matches the layout already
        // inflated for the row.
        when (holder.layoutPosition.let { getItemViewType(it) }) {
            // Needs at least two versusRelation entries; bt_revival clicks go to the owner's child
            // click listener.
            0 -> {
                holder.setText(R.id.tv_name1, item.versusRelation[0].title)
                    .setText(R.id.tv_name2, item.versusRelation[1].title)
                    .addOnClickListener(R.id.bt_revival)
                // Unlike the other adapters, img is passed as-is, with no file_prefix added.
                GlideUtil.loadCenterCrop(
                    item.versusRelation[0].img, holder.getView(R.id.iv_avatar1), 0, 0
                )
                GlideUtil.loadCenterCrop(
                    item.versusRelation[1].img, holder.getView(R.id.iv_avatar2), 0, 0
                )
            }
            // Needs at least three versusRelation entries, shown in order as name and avatar 1 to
            // 3.
            1 -> {
                holder.setText(R.id.tv_name1, item.versusRelation[0].title)
                    .setText(R.id.tv_name2, item.versusRelation[1].title)
                    .setText(R.id.tv_name3, item.versusRelation[2].title)
                GlideUtil.loadCenterCrop(
                    item.versusRelation[0].img, holder.getView(R.id.iv_avatar1), 0, 0
                )
                GlideUtil.loadCenterCrop(
                    item.versusRelation[1].img, holder.getView(R.id.iv_avatar2), 0, 0
                )
                GlideUtil.loadCenterCrop(
                    item.versusRelation[2].img, holder.getView(R.id.iv_avatar3), 0, 0
                )
            }
            2 -> {
                holder.setText(R.id.tv_name1, item.title)
                GlideUtil.loadCenterCrop(
                    item.img, holder.getView(R.id.iv_avatar1), 0, 0
                )
            }
        }
    }
}
