/*
 * Binds rematch tiles, loading coverImg as given and showing gameName.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.RematchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xw.util.GlideUtil

class RematchAdapter : BaseQuickAdapter<RematchEntity, BaseViewHolder>(R.layout.item_rematch) {

    override fun convert(holder: BaseViewHolder, item: RematchEntity?) {
        // Null items are skipped, leaving the row's previous content.
        if (item == null) return
        GlideUtil.loadCenterCrop(item.coverImg, holder.getView(R.id.iv_image), 0, 0)
        holder.setText(R.id.tv_name, item.gameName)
    }
}
