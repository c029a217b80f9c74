/*
 * Binds a grid of photos, where each item is an image address passed straight to GlideUtil with no
 * file prefix.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xw.util.GlideUtil

class SchoolActivePhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_school_active_photo) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        GlideUtil.loadCenterCrop(item, holder.getView(R.id.imageView), 0, 0)
    }
}
